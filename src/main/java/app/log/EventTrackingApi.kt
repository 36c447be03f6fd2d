/*
 * Retrofit interface that POSTs a StatisticsBody with a request_id header. Each read of service
 * asks RetrofitHolder to create a new service instance.
 */
package app.log

import app.network.ApiResult
import app.network.RetrofitHolder
import com.aldavia.boba.log.statistics.StatisticsBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

@JvmSuppressWildcards
interface EventTrackingApi {

    @POST("infr/event-tracking")
    suspend fun postEvent(
        @Header("request_id") requestId: String,
        @Body body: StatisticsBody
    ): ApiResult<Any>

    companion object {
        val service: EventTrackingApi
            get() = RetrofitHolder.createService(EventTrackingApi::class.java)
    }

}
