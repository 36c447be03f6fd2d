/*
 * Retrofit endpoint that fetches a hub by its number, returning it wrapped in ApiResult.
 */
package app.api.hub

import app.network.ApiResult
import com.melvilia.ala.ui.hub.Hub
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface HubApi {
    @GET("widget/hub")
    suspend fun fetchHub(@Query("hubNumber") hubNumber: String): ApiResult<Hub>
}
