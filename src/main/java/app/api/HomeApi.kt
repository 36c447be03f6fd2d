package app.api

import app.network.ApiResult
import com.melvilia.ala.ui.common.model.DiscoveryResult
import com.melvilia.ala.ui.common.model.MenuBadgesResult
import androidx.annotation.Keep
import retrofit2.http.GET

/**
 * Both calls answer with an ApiResult; a failed request comes back as an error result.
 */
@Keep
interface HomeApi {

    // 首页发现模块内容
    @GET("widget/discovery")
    suspend fun fetchDiscovery(): ApiResult<DiscoveryResult>;

    // 用户菜单动态
    @GET("user/menu-badges")
    suspend fun fetchMenuBadges(): ApiResult<MenuBadgesResult>;

}
