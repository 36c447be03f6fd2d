/*
 * Declares the pet, egg, message-board, co-pet and pet-widget endpoints as Retrofit suspend
 * functions. Retrofit builds the implementation, resolving each relative path against the client's
 * base URL and wrapping the decoded reply in ApiResult. @Keep retains the interface for Retrofit's
 * reflection. @JvmSuppressWildcards stops Kotlin from writing wildcard types into the Java
 * signatures of the Map<String, Any> parameters. pet/info is served by two methods that differ
 * only in their query key, petNumber or inviteCode. A null cursor in getMessages is left out of
 * the query, because Retrofit drops null @Query values.
 */
package app.pet.api

import androidx.annotation.Keep
import app.network.ApiResult
import com.melvilia.ala.ui.pet.model.ContractInfo
import com.melvilia.ala.ui.pet.model.ContractsResult
import com.melvilia.ala.ui.pet.model.InviteAdoptInfo
import com.melvilia.ala.ui.pet.model.InviteCodeResult
import com.melvilia.ala.ui.pet.model.MessageInfo
import com.melvilia.ala.ui.pet.model.MessagesResult
import com.melvilia.ala.ui.pet.model.PetWidgetsResult
import com.melvilia.ala.ui.pet.model.UsePropResult
import com.belrovio.account.Egg
import com.belrovio.account.Pet
import com.belrovio.account.PetInfo
import com.belrovio.core.model.PetStyle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 宠物相关接口
 */
@Keep
@JvmSuppressWildcards
interface PetApi {

    /**
     * 获取用户宠物信息
     */
    @GET("pet/info")
    suspend fun fetchPetInfo(
        @Query("petNumber") petNumber: String,
    ): ApiResult<PetInfo>

    /**
     * 根据邀请码查询用户宠物信息
     *
     * @param inviteCode 邀请码
     */
    @GET("pet/info")
    suspend fun fetchPetInfoByInvite(
        @Query("inviteCode") inviteCode: String,
    ): ApiResult<PetInfo>

    /**
     * 宠物领养
     */
    @POST("pet/adoption")
    suspend fun adoptPet(
        @Body params: Map<String, Any>,
    ): ApiResult<Pet>

    /**
     * The look of a pet breed: name and picture.
     */
    @GET("pet/style")
    suspend fun getPetStyle(
        @QueryMap params: Map<String, Any>,
    ): ApiResult<PetStyle>

    /**
     * 查询蛋详情
     */
    @GET("lay-eggs/info")
    suspend fun getEggInfo(
        @Query("eggNumber") eggNumber: String,
    ): ApiResult<com.belrovio.account.Egg>

    /**
     * 更新蛋
     */
    @POST("lay-eggs/update-egg")
    suspend fun updateEgg(
        @Body params: Map<String, Any>,
    ): ApiResult<com.belrovio.account.Egg>

    /**
     * 使用道具
     */
    @POST("pet/use-prop")
    suspend fun useProp(
        @Body params: Map<String, Any>,
    ): ApiResult<UsePropResult>

    /**
     * 获取留言墙列表
     *
     * @param cursor 分页游标
     * @param limit  分页请求数量
     */
    @GET("pet/message-board/messages")
    suspend fun getMessages(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
        @Query("petNumber") petNumber: String,
    ): ApiResult<MessagesResult>

    /**
     * 发送留言
     */
    @POST("pet/message-board/send")
    suspend fun sendMessage(
        @Body params: Map<String, Any>,
    ): ApiResult<MessageInfo>

    /**
     * 邀请共同养育宠物
     */
    @POST("co-pet/invite")
    suspend fun inviteCoPet(
        @Body params: Map<String, Any>,
    ): ApiResult<InviteAdoptInfo>

    /**
     * 共同养育领养宠物
     */
    @POST("co-pet/adoption")
    suspend fun coPetAdoption(
        @Body params: Map<String, Any>,
    ): ApiResult<Pet>

    /**
     * 解析邀请码
     */
    @POST("co-pet/parse-invite-code")
    suspend fun parseInviteCode(
        @Body params: Map<String, Any>,
    ): ApiResult<InviteCodeResult>

    /**
     * 更新共同养育契约
     */
    @POST("co-pet/update-contract")
    suspend fun updateContract(
        @Body params: Map<String, Any>,
    ): ApiResult<Any>

    /**
     * 获取已结束的共同养育契约列表
     */
    @GET("co-pet/end-contracts")
    suspend fun getEndContracts(): ApiResult<ContractsResult>

    /**
     * 解除关系
     */
    @POST("co-pet/end-adoption")
    suspend fun endAdoption(
        @Body params: Map<String, Any>,
    ): ApiResult<com.melvilia.ala.ui.pet.model.ContractInfo>

    /**
     * Each QueryMap entry becomes one query parameter. The path widget/pet-widgets contains none
     * of the entries in ApiErrorInterceptor's widgetPaths or petPaths, and they do not contain it.
     * That interceptor therefore treats this call like any other path, so a reply carrying code
     * 20025 or 20030 makes it navigate to /app/main.
     */
    @GET("widget/pet-widgets")
    suspend fun getPetWidgets(
        @QueryMap params: Map<String, Any>,
    ): ApiResult<com.melvilia.ala.ui.pet.model.PetWidgetsResult>

    /**
     * 更新宠物信息
     */
    @POST("pet/update")
    suspend fun updatePet(
        @Body params: Map<String, Any>,
    ): ApiResult<Pet>

}
