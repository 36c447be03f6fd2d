package reward

import com.melvilia.ala.ui.ad.AdInfo
import androidx.annotation.Keep
import app.network.ApiResult
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Both calls send params as query parameters.
 */
@Keep
@JvmSuppressWildcards
interface AdInfoApi {

    /**
     * 获取广告配置信息
     */
    @GET("ad/info")
    suspend fun fetchAdInfo(@QueryMap params: MutableMap<String, Any?>): ApiResult<AdInfo>

    /**
     * 获取任务广告配置信息
     */
    @GET("ad/task_info")
    suspend fun fetchTaskInfo(@QueryMap params: MutableMap<String, Any?>): ApiResult<AdInfo>

}
