/*
 * Fetches the discovery menu banners on the IO dispatcher and returns the first menu entry whose
 * type is "plant", or null.
 */
package com.melvilia.ala.ui.widgets.ui.find

import androidx.lifecycle.ViewModel
import b6.ApiService
import com.melvilia.ala.ui.common.model.MenuListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitHolder

class FindWidgetsViewModel : ViewModel() {

    private val apiService: ApiService by lazy {
        RetrofitHolder.createService(ApiService::class.java)
    }

    /**
     * 获取发现页菜单中类型为 plant 的条目
     */
    suspend fun getPlantBannerItem(): MenuListItem? {
        val result = withContext(Dispatchers.IO) {
            apiService.getDiscoveryMenusBanners()
        }
        // 处理结果
        return if (result.isSuccess) {
            // The result is null when the response has no data or no menus or when no entry
            // matches; if several entries match, find returns only the first.
            result.data?.menus?.find {
                it.type == "plant"
            }
        } else null
    }
}
