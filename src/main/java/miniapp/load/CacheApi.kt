/*
 * Retrofit suspend endpoints for mini program packages. A GET returns the latest list wrapped in
 * ApiResult, and a POST sends a map whose values may be null.
 */
package miniapp.load

import app.network.ApiResult
import com.belrovio.miniapp.base.MPResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@JvmSuppressWildcards
interface CacheApi {
    /**
     * The latest mini program packages; versionTimestamp is the version ApiVersionInterceptor reads.
     */
    @GET("mini-program/latest-resources")
    suspend fun getLatestResources(): ApiResult<MPResult>

    /**
     * Tells the server which package version this device now holds.
     */
    @POST("mini-program/report")
    suspend fun report(@Body params: Map<String, String?>): ApiResult<Any>
}
