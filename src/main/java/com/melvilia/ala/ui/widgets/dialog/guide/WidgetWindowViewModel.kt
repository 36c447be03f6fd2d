/*
 * Loads the guide-window data for a widget code and publishes each outcome as one state object in
 * uiState. Each call launches a coroutine that checks the code, marks loading, awaits the API
 * call, then writes a success or failure state. Every write copies the current state, so fields
 * left out of a copy carry over. On the main thread the state is set directly; elsewhere it goes
 * through postValue.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.isMainThread
import app.imageloader.requireValue
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.widget.WidgetApi
import com.melnolia.mate.auge.bean.ApiErrorInfo
import kotlinx.coroutines.launch
import n6.WidgetWindowViewState

class WidgetWindowViewModel : ViewModel() {

    // 单一 UI 状态流
    val uiState = MutableLiveData(WidgetWindowViewState())

    /**
     * The service is built on first access, so calls with a blank code never create it.
     */
    private val repository: WidgetApi by lazy {
        RetrofitHolder.instance.createService(WidgetApi::class.java)
    }

    fun widgetGuideWindow(widgetCode: String?) {

        viewModelScope.launch {
            // 1. 参数校验
            if (widgetCode.isNullOrBlank()) {
                // For a blank code no request is made: the state is reset with the default error
                // info and isNetworkError false.
                uiState.requireValue().copy(
                    isLoading = false,
                    description = null,
                    widgetCode = null,
                    list = emptyList(),
                    errorInfo = ApiErrorInfo.default,
                    isNetworkError = false
                ).let {
                    if (isMainThread()){
                        uiState.value = it
                    }else{
                        uiState.postValue(it)
                    }
                }
                return@launch
            }

            // 2. 设置加载中
            uiState.requireValue().copy(isLoading = true).let {
                // Only the loading flag changes here, so the previous list stays in the state
                // until the result arrives.
                if (isMainThread()){
                    uiState.value = it
                }else{
                    uiState.postValue(it)
                }
            }

            // 3. 发起网络请求
            val response = repository.getGuideWindow(widgetCode)
            // The value can be null even when isError is false; that case falls through to the
            // failure branch below.
            val result = response.valueOrNull

            // 4. 处理返回结果
            if (!response.isError && result != null) {
                val items = result.list
                // Success keeps the prior description, since this copy leaves it unchanged, and
                // clears any earlier error.
                uiState.requireValue().copy(
                    isLoading = false,
                    widgetCode = widgetCode,
                    list = items,
                    errorInfo = null,
                    isNetworkError = false
                ).let {
                    if (isMainThread()){
                        uiState.value = it
                    }else{
                        uiState.postValue(it)
                    }
                }
                return@launch
            }

            // 5. 请求失败
            uiState.requireValue().copy(
                isLoading = false,
                description = null,
                widgetCode = null,
                list = emptyList(),
                errorInfo = response.toApiErrorInfo(),
                isNetworkError = response is HttpNetworkError
            ).let {
                // On failure the list, code and description are cleared, and isNetworkError is
                // true only when the response is an HttpNetworkError.
                if (isMainThread()){
                    uiState.value = it
                }else{
                    uiState.postValue(it)
                }
            }
        }
    }
}
