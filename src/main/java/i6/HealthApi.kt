/*
 * Retrofit suspend endpoints that POST untyped maps as bodies and return an ApiResult with an
 * untyped payload.
 */
package i6

import app.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports which device permissions the user granted, today's step count and where the device is.
 */
@JvmSuppressWildcards
interface HealthApi {
    @POST("health/permission")
    suspend fun uploadPermission(@Body params: Map<String, Any>): ApiResult<Any>

    @POST("health/steps")
    suspend fun uploadSteps(@Body params: Map<String, Any>): ApiResult<Any>

    @POST("health/location")
    suspend fun uploadLocation(@Body params: Map<String, Any>): ApiResult<Any>
}
