package app.pet.api

import androidx.annotation.Keep
import app.network.ApiResult
import com.melvilia.ala.ui.pet.model.PickupCoinResult
import com.melvilia.ala.ui.pet.model.PropItemsResult
import com.melvilia.ala.ui.pet.model.RoomInfo
import com.melvilia.ala.ui.pet.model.UserBagResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间相关接口
 */
@Keep
@JvmSuppressWildcards
interface RoomApi {

    /**
     * 获取房间信息
     *
     * @param userNumber 用户Number
     * @param petNumber 宠物Number
     */
    @GET("room/info")
    suspend fun getRoomInfo(
        @Query("userNumber") userNumber: String,
        @Query("petNumber") petNumber: String,
    ): ApiResult<RoomInfo>

    /**
     * 获取用户背包信息
     *
     * @param cursor 分页游标
     * @param limit  分页请求数量
     */
    @GET("user/bag")
    suspend fun getUserBag(
        @Query("cursor") cursor: String,
        @Query("limit") limit: Int,
    ): ApiResult<UserBagResult>

    /**
     * 获取道具列表
     *
     * @param scene 场景值
     */
    @GET("prop/items")
    suspend fun getPropItems(
        @Query("scene") scene: String,
    ): ApiResult<PropItemsResult>

    /**
     * 拾取硬币
     */
    @POST("room/pickup-coin")
    suspend fun pickupCoin(
        @Body params: Map<String, Any>,
    ): ApiResult<PickupCoinResult>
}
