/*
 * Declares Retrofit suspend endpoints for the novice gift bag, novice guidance progress, and
 * invite details and rewards, each returning its result wrapped in ApiResult.
 */
package app.pet.api

import androidx.annotation.Keep
import app.network.ApiResult
import com.melvilia.ala.ui.pet.model.InviteInfo
import com.melvilia.ala.ui.pet.model.InviteRewardsResult
import com.melvilia.ala.ui.pet.model.NoviceGiftBag
import com.melvilia.ala.ui.pet.model.NoviceGuidance
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface TaskApi {

    /**
     * 查询新手礼包
     */
    @GET("task/novice-info")
    suspend fun getNoviceInfo(): ApiResult<NoviceGiftBag>

    /**
     * 完成新手任务
     */
    @POST("task/finish-novice")
    suspend fun finishNovice(): ApiResult<NoviceGiftBag>

    /**
     * 新手引导进度
     * @param petNumber 当前主宠number
     */
    @GET("task/novice-guidance")
    suspend fun getNoviceGuidance(
        @Query("petNumber") petNumber: String,
    ): ApiResult<NoviceGuidance>

    /**
     * 查询用户邀请明细
     */
    @GET("task/invite/info")
    suspend fun getInviteInfo(): ApiResult<InviteInfo>

    /**
     * 领取邀请的奖励
     */
    @POST("task/invite/receive-rewards")
    suspend fun receiveInviteRewards(): ApiResult<InviteRewardsResult>
}
