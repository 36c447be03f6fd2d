package app.api

import app.network.ApiResult
import com.melvilia.ala.ui.common.model.DiscoveryResult
import com.melvilia.ala.ui.common.model.MenuBadgesResult
import androidx.annotation.Keep
import retrofit2.http.GET

/**
 * Both calls declare a nullable ApiResult, so callers must handle a null response.
 */
@Keep
interface HomeApi {

    // 首页发现模块内容
    @GET("widget/discovery")
    suspend fun fetchDiscovery(): ApiResult<DiscoveryResult>?;

    // 用户菜单动态
    @GET("user/menu-badges")
    suspend fun fetchMenuBadges(): ApiResult<MenuBadgesResult>?;

}
