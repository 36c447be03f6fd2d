/*
 * Loads the data for the widget install guide and exposes it as a single WidgetInstallViewState in
 * uiState. loadDataIfNeed resets the state when its inputs are missing. Otherwise it marks the
 * state as loading, calls WidgetApi, and then writes either an error state or the parsed widget
 * list with its title and description. Every write copies the current state value, so fields not
 * named in a copy carry over from the previous write.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.isMainThread
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.widget.WidgetApi
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import model.WidgetCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n6.WidgetInstallViewState

class WidgetInstallViewModel : ViewModel() {

    /**
     * Built on first use from the shared Retrofit instance, so the service is created only when a
     * request actually runs.
     */
    private val apiService : WidgetApi by lazy {
        RetrofitHolder.instance.createService(WidgetApi::class.java)
    }

    /**
     * Starts with a default WidgetInstallViewState, which the non-null checks in loadDataIfNeed
     * depend on.
     */
    val uiState = MutableLiveData(WidgetInstallViewState())

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. Each call
     * starts a new coroutine and a running load is not skipped, so the last write wins. Example: a
     * null widgetCode, or a bizNumber of "" or spaces, takes the reset branch without sending any
     * request.
     */
    fun loadDataIfNeed(widgetCode: WidgetCode?, bizNumber: String?) {
        viewModelScope.launch {
            uiState.also { liveData ->
                if (widgetCode == null || bizNumber.isNullOrBlank()) {
                    // Set directly on the main thread, post otherwise
                    if (isMainThread()) {
                        // Throws only if the LiveData has been set to null somewhere, since it is
                        // created with a value.
                        val state = liveData.value
                            ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                        // Clears the content but sets ApiErrorInfo.default, so the error field is
                        // not null after invalid input.
                        liveData.value = state.copy(
                            widgetCode = null,
                            title = null,
                            description = null,
                            widgets = emptyList(),
                            isLoading = false,
                            errorInfo = ApiErrorInfo.default,
                            isNetworkError = false,
                        )
                    } else {
                        val state = liveData.value
                            ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                        // postValue delivers on the main thread later, so reading value right
                        // afterwards may still return the old state.
                        liveData.postValue(
                            state.copy(
                                widgetCode = null,
                                title = null,
                                description = null,
                                widgets = emptyList(),
                                isLoading = false,
                                errorInfo = ApiErrorInfo.default,
                                isNetworkError = false,
                            )
                        )
                    }
                } else {
                    if (isMainThread()) {
                        val state = liveData.value
                            ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                        // Only isLoading changes here; the previous title, widgets and error stay
                        // until the request ends.
                        liveData.value = state.copy(isLoading = true)
                    } else {
                        val state = liveData.value
                            ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                        liveData.postValue(state.copy(isLoading = true))
                    }

                    // Both inputs are non-null at this point, because null and blank values went
                    // to the reset branch.
                    val apiResult = apiService.getGuideInstallWidget(
                        params = mutableMapOf<String, Any?>(
                            "widgetCode" to widgetCode.value,
                            "bizNumber" to bizNumber,
                        ),
                    )
                    val dataResp = apiResult.valueOrNull
                    // A result counts as failed when it is an error or carries no value. Both
                    // cases clear the content and keep the error info, with isNetworkError true
                    // only for an HttpNetworkError.
                    if (apiResult.isError() || dataResp == null) {
                        if (isMainThread()) {
                            val state = liveData.value
                                ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                            liveData.value = state.copy(
                                widgetCode = null,
                                title = null,
                                description = null,
                                widgets = emptyList(),
                                isLoading = false,
                                errorInfo = apiResult.toApiErrorInfo(),
                                isNetworkError = (apiResult is HttpNetworkError),
                            )
                        } else {
                            val state = liveData.value
                                ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                            liveData.postValue(
                                state.copy(
                                    widgetCode = null,
                                    title = null,
                                    description = null,
                                    widgets = emptyList(),
                                    isLoading = false,
                                    errorInfo = apiResult.toApiErrorInfo(),
                                    isNetworkError = (apiResult is HttpNetworkError),
                                )
                            )
                        }
                    } else {
                        // Parsing runs on Dispatchers.Default, and the coroutine then resumes on
                        // its previous dispatcher. Entries for which parseWidgetInfoByType returns
                        // null are dropped, so three widgets with one unparseable give a list of
                        // two.
                        val widgetInfoList = mutableListOf<BaseWidgetInfo>().apply {
                            withContext(Dispatchers.Default) {
                                dataResp.widgets.forEach { widget ->
                                    WidgetManager.parseWidgetInfoByType(
                                        widgetCode = widget.widgetCode,
                                        widget = widget.widget,
                                    )?.also { add(it) }
                                }
                            }
                        }
                        // errorInfo is cleared to null on success, while the other branches set it
                        // from ApiErrorInfo.default or from the failed result.
                        if (isMainThread()) {
                            val state = liveData.value
                                ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                            // toList gives the state its own copy, detached from the mutable
                            // builder. widgetCode records which code this data was loaded
                            // for.
                            liveData.value = state.copy(
                                widgetCode = widgetCode,
                                title = dataResp.title,
                                description = dataResp.description,
                                widgets = widgetInfoList.toList(),
                                isLoading = false,
                                errorInfo = null,
                                isNetworkError = false,
                            )
                        } else {
                            val state = liveData.value
                                ?: throw NullPointerException("LiveData<${WidgetInstallViewState::class.java}> not contain value.")
                            liveData.postValue(
                                state.copy(
                                    widgetCode = widgetCode,
                                    title = dataResp.title,
                                    description = dataResp.description,
                                    widgets = widgetInfoList.toList(),
                                    isLoading = false,
                                    errorInfo = null,
                                    isNetworkError = false,
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
