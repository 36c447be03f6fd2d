/*
 * Retrofit interface for calls to any URL. GET sends params as query parameters and POST sends
 * them as the request body, each returning the raw Response.
 */
package app.h5

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

@Keep
interface HttpApi {
    @GET
    suspend fun getRequest(@Url url: String, @QueryMap params: Map<String, Any>?): Response<Any>

    @POST
    suspend fun postRequest(@Url url: String, @Body params: Map<String, Any>?): Response<Any>
}
