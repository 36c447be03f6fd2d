/*
 * Retrofit interface for the push endpoint; JvmSuppressWildcards keeps the Map body type free of
 * wildcard types.
 */
package api

import app.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Binds the device's push token and notification permission to the user.
 */
@JvmSuppressWildcards
interface PushApi {
    @POST("notification/update-status")
    suspend fun updateNotificationStatus(@Body params: Map<String, Any>): ApiResult<Any>
}
