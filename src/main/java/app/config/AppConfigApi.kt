package app.config

import com.belrovio.core.model.AppConfigInfo
import com.belrovio.core.model.AppOpenAdResult
import com.belrovio.core.model.GuideVideoResult
import com.belrovio.core.model.PetResources
import com.belrovio.core.model.ResourceResult
import app.network.ApiResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * app 配置相关接口
 */
@JvmSuppressWildcards
interface AppConfigApi {

    /**
     * 获取 app 配置信息
     */
    @GET("infr/app/config")
    suspend fun getAppConfig(@Header("request_id") requestId: String): ApiResult<AppConfigInfo>

    //获取宠物资源
    @GET("pet/resources")
    suspend fun getPetResources(): ApiResult<PetResources>

    /**
     * 获取开屏广告
     */
    @GET("ad/app-open-ad")
    suspend fun getAppOpenAd(): ApiResult<AppOpenAdResult>

    /**
     * 根据标识获取需要预下载的资源
     * @param tags 标签
     */
    @GET("pre-download/files")
    suspend fun getPreDownloadFiles(@Query("tags") tags: String): ApiResult<ResourceResult>
    
    /**
     * 获取添加小组件引导视频信息
     * @param params 请求参数
     */
    @GET("guide/getWidgetGuideVideo")
    suspend fun getWidgetGuideVideo(@QueryMap params: Map<String, String>): ApiResult<GuideVideoResult>
    
    /**
     * 获取添加快捷方式引导视频信息
     * @param params 请求参数
     */
    @GET("guide/getShortcutGuideVideo")
    suspend fun getShortcutGuideVideo(@QueryMap params: Map<String, String>): ApiResult<GuideVideoResult>
    
    /**
     * 获取添加浮窗引导视频信息
     * @param params 请求参数
     */
    @GET("guide/getFloatingWindowGuideVideo")
    suspend fun getFloatingWindowGuideVideo(@QueryMap params: Map<String, String>): ApiResult<GuideVideoResult>
}
