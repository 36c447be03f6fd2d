/*
 * Loads the coin product list from the payment API and publishes it as a ProductListViewState in
 * productListState. Each call to loadProductList first cancels any running load and marks the
 * state as loading. It then publishes one of two results: an empty list with error info, or the
 * list sorted by sort with an optional preselected index. Every update copies the current state
 * value, so productListState must always hold a value, which it gets from its initial
 * ProductListViewState.
 */
package com.melvilia.ala.billing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.isMainThread
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.payment.api.PaymentApi
import com.garnera.base.utils.ext.cancelIfActive
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import product.state.ProductListViewState

class BillingViewModel : ViewModel() {
    /**
     * The Retrofit service is created the first time api is read, not when the ViewModel is
     * constructed.
     */
    private val apiLazy = lazy {
        RetrofitHolder.instance.createService(PaymentApi::class.java)
    }
    private val api: PaymentApi
        get() = apiLazy.value

    val productListState = UnPeekLiveData(ProductListViewState())
    /**
     * Holds the in-flight load so that the next call can cancel it before starting a new one.
     */
    var loadJob: Job? = null

    fun loadProductList(targetCoins: Int? = null) {
        val preLoadJob = loadJob
        if (preLoadJob != null) {
            preLoadJob.cancelIfActive()
            loadJob = null
        }
        // Launching in viewModelScope ties the load to this ViewModel, so it is cancelled when the
        // ViewModel is cleared.
        loadJob = viewModelScope.launch {
            productListState.run {
                val preViewState = value ?: throw NullPointerException("LiveData<${ProductListViewState::class.java}> not contain value.")
                val updateViewState = preViewState.copy(isLoading = true)
                // On the main thread the value is set immediately; on any other thread postValue
                // hands the update to the main thread.
                if (isMainThread()) {
                    value = updateViewState
                } else {
                    postValue(updateViewState)
                }
            }
            val result = api.fetchProductList("googlePay")
            var data = result.valueOrNull?.list ?: emptyList()
            // An empty list is treated the same as a failed request: loading stops, the list is
            // cleared, and the selection is reset to null.
            if (result.isError || data.isEmpty()) {
                val errorInfo = result.toApiErrorInfo()
                Logger.w("tag_billing", "loadProductList fail: errorInfo=$errorInfo")
                productListState.run {
                    val preViewState = value ?: throw NullPointerException("LiveData<${ProductListViewState::class.java}> not contain value.")
                    val updateViewState = preViewState.copy(
                        isLoading = false,
                        productList = emptyList(),
                        errorInfo = errorInfo,
                        selectPosition = null,
                    )
                    if (isMainThread()) {
                        value = updateViewState
                    } else {
                        postValue(updateViewState)
                    }
                }
                return@launch
            }
            Logger.i("tag_billing", "loadProductList success: productList=$data")
            var selectPosition : Int? = null
            // Sorting and the search run on Dispatchers.Default. The list is sorted ascending by
            // sort, and the selection is the first index whose coins reach targetCoins. For
            // example, sorted coins [100, 500, 1000] with a target of 300 give index 1, while a
            // target of 2000 leaves the selection null.
            withContext(Dispatchers.Default) {
                // 按 sort 排序 从小到大
                data = data.sortedBy { it.sort }
                if (targetCoins != null) {
                    data.forEachIndexed { index, productItem ->
                        if (selectPosition == null && productItem.coins >= targetCoins) {
                            selectPosition = index
                        }
                    }
                }
            }

            // A successful load also clears any error info left over from an earlier failure.
            productListState.run {
                val preViewState = value ?: throw NullPointerException("LiveData<${ProductListViewState::class.java}> not contain value.")
                val updateViewState = preViewState.copy(
                    isLoading = false,
                    productList = data,
                    errorInfo = null,
                    selectPosition = selectPosition,
                )
                if (isMainThread()) {
                    value = updateViewState
                } else {
                    postValue(updateViewState)
                }
            }
        }
    }
}
