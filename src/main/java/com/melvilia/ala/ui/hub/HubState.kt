/*
 * A single hub load outcome: a possibly null Hub, or error details.
 */
package com.melvilia.ala.ui.hub

import com.melnolia.mate.auge.bean.ApiErrorInfo

sealed class HubState {
    data class LoadSuccess(val result: Hub?) : HubState()

    data class LoadFailure(val err: ApiErrorInfo) : HubState()
}
