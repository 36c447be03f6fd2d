/*
 * Loads one page of share-edit log entries for a widget through a lazily created Retrofit service
 * and publishes the outcome as one LiveData UI state. Each loadData call cancels the previous job
 * and then reports one of three states: empty for a blank id, error for a failed or value-less
 * response, or the filtered list. Filtering runs on the IO dispatcher.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnera.base.utils.ext.cancelIfActive
import app.imageloader.mapValue
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import state.WidgetRecordUiState
import app.widget.WidgetApi
import app.widget.attachPayload

class WidgetRecordListViewModel : ViewModel() {

    private val service: WidgetApi by lazy {
        RetrofitHolder.instance.createService(WidgetApi::class.java)
    }
    /**
     * Holds the running load so that cancelLoad, or a newer loadData, can stop it. At most one
     * load is tracked at a time.
     */
    private var loadJob: Job? = null

    val uiState = MutableLiveData(WidgetRecordUiState())

    var page = 1


    /**
     * 取消加载
     */
    fun cancelLoad() {
        loadJob?.cancelIfActive()
        loadJob = null
    }

    /**
     * 加载数据
     * @param userWidgetNumber ID
     */
    fun loadData(
        userWidgetNumber: String?,
        currentPage: Int? = null,
        pageSize: Int? = null
    ) {
        // Cancelling first keeps a slower earlier request from overwriting the state of this newer
        // one.
        cancelLoad()
        loadJob = viewModelScope.launch {
            // A null or blank id sends no request. The error becomes an empty ApiErrorInfo and the
            // list is cleared.
            if (userWidgetNumber.isNullOrBlank()) {
                uiState.mapValue {
                    copy(
                        loading = false,
                        error = ApiErrorInfo(),
                        networkError = false,
                        list = emptyList()
                    )
                }
                return@launch
            }

            // Only loading changes here, so the previous list and error stay in the state until
            // the result arrives.
            uiState.mapValue { copy(loading = true) }

            val params = mutableMapOf<String, Any?>("userWidgetNumber" to userWidgetNumber)
            // Page and size keys are left out of the map when null instead of being sent as null.
            currentPage?.let { params["currentPage"] = it }
            pageSize?.let { params["pageSize"] = it }

            val result = service.getShareEditLogsV2(params)
            val logs = result.valueOrNull

            // A missing value counts as a failure even when the result is not an error.
            // networkError is true only for an HttpNetworkError.
            if (result.isError || logs == null) {
                uiState.mapValue {
                    copy(
                        loading = false,
                        error = result.toApiErrorInfo(),
                        networkError = result is HttpNetworkError,
                        list = emptyList()
                    )
                }
                return@launch
            }

            val filterData = withContext(Dispatchers.IO) {
                filterItems(logs.list)
            }

            uiState.mapValue {
                copy(
                    loading = false,
                    error = null,
                    networkError = false,
                    list = filterData
                )
            }
        }
    }

    /**
     * Attaches each item's payload and keeps only the items that have one.
     */
    @WorkerThread
    private fun filterItems(items: List<ShareEditLogItem>?): List<ShareEditLogItem> {
        val list = mutableListOf<ShareEditLogItem>()

        // A null list gives an empty result. For example, if three items come in and one still has
        // a null record.bean after attachPayload, two items are returned in their original order.
        items?.forEach { item ->
            item.attachPayload()
            if (item.record.bean != null) {
                list.add(item)
            }
        }

        return list
    }


    companion object {
        /**
         * loadData does not apply these defaults itself. Callers have to pass them.
         */
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 20
    }
}
