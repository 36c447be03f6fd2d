/*
 * Retrofit declaration of a suspending GET to discovery/user-widgets that sends each map entry as
 * a query parameter and wraps the parsed body in ApiResult.
 */
package app.discovery.widgets

import app.network.ApiResult
import com.melvilia.ala.ui.main.home.model.UserWidgetsResult
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface WidgetsApi {

    @GET("discovery/user-widgets")
    suspend fun fetchUserWidgets(
        @QueryMap params: @JvmSuppressWildcards Map<String, Any?>
    ): ApiResult<UserWidgetsResult>
}
