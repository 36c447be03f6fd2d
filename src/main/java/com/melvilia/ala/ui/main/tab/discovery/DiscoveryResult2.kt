/*
 * Models the outcome of loading discovery content: either a possibly null list of groups or an API
 * error.
 */
package com.melvilia.ala.ui.main.tab.discovery

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.common.model.DiscoveryGroup

sealed class DiscoveryResult2 {
    data class DiscoverySuccess(
        val result: List<DiscoveryGroup>?,
    ) :
        DiscoveryResult2()

    data class DiscoveryFailure(val err: ApiErrorInfo) : DiscoveryResult2()
}
