/*
 * Loads one hub by its number and publishes the outcome to LiveData as a HubState. The HubApi
 * service is created lazily on the first load.
 */
package com.melvilia.ala.ui.hub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.hub.HubApi
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import kotlinx.coroutines.launch

class HubViewModel(
    private val stateHandle: SavedStateHandle,
) : ViewModel() {
    private val serviceLazy = lazy(ServiceInitializer)

    private val service by serviceLazy

    private val stateLiveData = MutableLiveData<HubState>()

    val state: MutableLiveData<HubState>
        get() = stateLiveData

    /**
     * Prefers a whole Hub saved under "hub"; otherwise it builds one from separate number, color
     * and background entries, and the remaining fields take their defaults.
     */
    private val currentHub: Hub
        get() = stateHandle.get<Hub>("hub") ?: Hub(
            hubNumber = stateHandle["hubNumber"],
            color = stateHandle["color"],
            bgURL = stateHandle["bgURL"]
        )

    fun loadHub() {
        // Without a hub number, no request is made and state stays unchanged.
        val hubNumber = this.currentHub.hubNumber ?: return
        viewModelScope.launch {
            val response = service.fetchHub(hubNumber)
            val hub = response.valueOrNull
            if (response.isSuccess) {
                // valueOrNull may be null even on success, and LoadSuccess carries it as it is.
                stateLiveData.postValue(HubState.LoadSuccess(hub))
            } else {
                stateLiveData.postValue(HubState.LoadFailure(response.toApiErrorInfo()))
            }
        }
    }

    private object ServiceInitializer : () -> HubApi {
        override fun invoke(): HubApi = RetrofitHolder.createService(HubApi::class.java)
    }
}
