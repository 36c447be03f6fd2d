/*
 * Loads the discovery feed and exposes it as LiveData holding either a success with parsed groups
 * or a failure with API error info. discoveryWidgets fetches and parses on the IO dispatcher, then
 * posts the outcome. widgets stays null until the first request finishes.
 */
package com.melvilia.ala.ui.main.tab.discovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.HomeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.discovery.parser.DiscoveryDataParser

class DiscoveryViewModel : ViewModel() {

    /**
     * Built on first use, so no service exists until discoveryWidgets runs.
     */
    private val service:HomeApi by lazy { RetrofitHolder.createService(HomeApi::class.java) }

    private val widgetsState = MutableLiveData<DiscoveryResult2?>()
    val widgets:LiveData<DiscoveryResult2?> = widgetsState


    /**
     * 在协程内执行网络请求
     */
    fun discoveryWidgets() {
        // Each call starts its own coroutine, cancelled with the ViewModel, and overlapping calls
        // post in the order they finish.
        viewModelScope.launch {
            val httpResult = withContext(Dispatchers.IO) {
                service.fetchDiscovery()
            }

            val result = httpResult.valueOrNull
            Logger.e("DiscoveryViewModel", "discoveryWidgets result=$result")

            if (!httpResult.isSuccess) {
                val err = httpResult.toApiErrorInfo()
                Logger.e("DiscoveryViewModel", err.toString())

                widgetsState.postValue(DiscoveryResult2.DiscoveryFailure(err))
            } else {
                // 后台线程解析
                val filterResult = withContext(Dispatchers.IO) {
                    // If the body is missing, the parser receives a null discoveryList.
                    DiscoveryDataParser.parseDiscoveryGroups(result?.discoveryList)
                }

                // 主线程发布
                widgetsState.postValue(DiscoveryResult2.DiscoverySuccess(filterResult))

            }
        }
    }
}
