/*
 * Declares the Retrofit service for widget, widget-render and miss endpoints as suspend functions,
 * each returning an ApiResult that wraps a nullable result model. Retrofit builds the
 * implementation and turns each annotation into a GET or POST on the relative path. Lookups by a
 * single key such as widgetCode or userWidgetNumber send it as one query parameter, flexible reads
 * pass a map through @QueryMap, and writes send a map as the request body through @Body.
 */
package app.widget

import com.melvilia.ala.ui.pet.model.WidgetPetInfo
import com.melvilia.ala.ui.widgets.model.CreateOrUpdateWidgetResult
import com.melvilia.ala.ui.widgets.model.EmojiListResult
import com.melvilia.ala.ui.widgets.model.GuideInstallWidgetResult
import com.melvilia.ala.ui.widgets.model.QueryUserWidgetsResult
import com.melvilia.ala.ui.widgets.model.QueryWidgetResult
import com.melvilia.ala.ui.widgets.model.ShareEditLogsResult
import com.melvilia.ala.ui.widgets.model.ShareWidgetLogs
import com.melvilia.ala.ui.widgets.model.WidgetConfigResult
import com.melvilia.ala.ui.widgets.model.WidgetGuideResult
import com.melvilia.ala.ui.widgets.model.WidgetGuideWindowResult
import com.melvilia.ala.ui.widgets.model.WidgetInstallGuideResult
import com.melvilia.ala.ui.widgets.model.WidgetPlantInfo
import com.melvilia.ala.ui.widgets.model.WidgetRenderResult
import app.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting wildcard generic types in the Java signatures that Retrofit reflects
 * on for these parameters.
 */
@JvmSuppressWildcards
interface WidgetApi {
    @GET("widget/guide-window")
    suspend fun getGuideWindow(@Query("widgetCode") widgetCode: String): ApiResult<WidgetGuideWindowResult?>

    @GET("widget/emoji-list")
    suspend fun getEmojiList(): ApiResult<EmojiListResult?>

    @GET("widget/widget-edit-config")
    suspend fun getWidgetEditConfig(@QueryMap params: MutableMap<String, Any?>): ApiResult<WidgetConfigResult?>

    @GET("widget/share-edit-logs")
    suspend fun getShareWidgetLogs(@Query("userWidgetNumber") userWidgetNumber: String): ApiResult<ShareWidgetLogs?>

    @GET("widget/share-edit-logs-v2")
    suspend fun getShareEditLogsV2(@QueryMap params: MutableMap<String, Any?>): ApiResult<ShareEditLogsResult?>

    /**
     * Both widgetCode and breed are sent as separate query parameters on the same request.
     */
    @GET("widget/guided-install")
    suspend fun getGuidedInstall(
        @Query("widgetCode") widgetCode: String,
        @Query("breed") breed: String
    ): ApiResult<WidgetInstallGuideResult?>

    @GET("widget/user-widgets")
    suspend fun getUserWidgets(): ApiResult<QueryUserWidgetsResult?>

    @GET("widget/find")
    suspend fun findWidget(@Query("userWidgetNumber") userWidgetNumber: String): ApiResult<QueryWidgetResult?>

    /**
     * The whole map is written as the request body by whichever converter the Retrofit instance
     * was built with.
     */
    @POST("widget/create-or-update")
    suspend fun createOrUpdateWidget(@Body params: MutableMap<String, Any?>): ApiResult<CreateOrUpdateWidgetResult?>

    @GET("widget/guides")
    suspend fun getWidgetGuides(@Query("widgetCode") widgetCode: String): ApiResult<WidgetGuideResult?>

    @GET("widget/guide-install-widget")
    suspend fun getGuideInstallWidget(@QueryMap params: MutableMap<String, Any?>): ApiResult<GuideInstallWidgetResult?>

    @GET("widget-render/common")
    suspend fun getCommonRenderResult(@Query("userWidgetNumber") userWidgetNumber: String): ApiResult<WidgetRenderResult?>

    @GET("widget-render/plant")
    suspend fun getPlantInfo(@QueryMap params: MutableMap<String, Any?>): ApiResult<WidgetPlantInfo?>

    @GET("widget-render/pet")
    suspend fun getPetInfo(@QueryMap params: MutableMap<String, Any?>): ApiResult<WidgetPetInfo?>

    /**
     * Reuses the same QueryWidgetResult model that findWidget returns.
     */
    @GET("widget-render/countdown")
    suspend fun getCountdownWidget(@Query("userWidgetNumber") userWidgetNumber: String): ApiResult<QueryWidgetResult?>

    /**
     * The payload is typed Any?, so callers get no parsed model and must inspect the result
     * themselves, as with the two POSTs below.
     */
    @POST("miss/add-or-update-miss")
    suspend fun addOrUpdateMiss(@Body params: MutableMap<String, Any?>): ApiResult<Any?>

    @POST("widget/device-widgets")
    suspend fun getDeviceWidgets(@Body params: MutableMap<String, Any?>): ApiResult<Any?>

    @POST("widget/del-user-widget")
    suspend fun deleteUserWidget(@Body params: MutableMap<String, Any?>): ApiResult<Any?>
}
