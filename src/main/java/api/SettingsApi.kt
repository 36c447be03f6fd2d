/*
 * Retrofit interface for the notification settings and for health permission and step reports;
 * every method suspends and returns an ApiResult.
 */
package api

import app.network.ApiResult
import com.melvilia.ala.ui.settings.model.NotificationInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The user's notification switches, and the permissions and steps the settings screens report.
 */
@JvmSuppressWildcards
interface SettingsApi {
    @GET("notification/settings")
    suspend fun getNotificationInfo(): ApiResult<NotificationInfo>

    /**
     * Posts the changed switches and gets the resulting settings back, as the same model the GET
     * returns.
     */
    @POST("notification/settings")
    suspend fun updateSettings(@Body params: Map<String, Boolean>): ApiResult<NotificationInfo>

    @POST("health/permission")
    suspend fun updatePermission(@Body params: Map<String, Boolean>): ApiResult<Any>

    @POST("health/steps")
    suspend fun updateSteps(@Body params: Map<String, Int>): ApiResult<Any>
}
