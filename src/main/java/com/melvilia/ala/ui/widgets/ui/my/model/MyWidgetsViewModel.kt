/*
 * Holds the widget screen's selection mode and runs its widget deletion and listing calls. Each
 * call is started in a coroutine scope the caller passes in and reports back through optional
 * callbacks. The mode lives in a LiveData that starts at Preview. Deletion uses a WidgetApi
 * service created from the shared Retrofit holder. Listing reads from WidgetManager on the IO
 * dispatcher, then updates plant data on the caller's dispatcher.
 */
package com.melvilia.ala.ui.widgets.ui.my.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.RetrofitHolder
import app.network.resultCode
import app.network.toApiErrorInfo
import app.account.AccountInfo
import app.widget.WidgetApi
import model.WidgetSize
import model.WidgetType
import widgetlist.SelectionMode

class MyWidgetsViewModel : ViewModel() {

    private val api: WidgetApi by lazy {
        RetrofitHolder.instance.createService(WidgetApi::class.java)
    }

    val modeLiveData: MutableLiveData<SelectionMode> = MutableLiveData(SelectionMode.Preview)

    fun getMode(): SelectionMode {
        // Throws instead of returning null, so callers always get a non-null mode; it fails only
        // if a null value has been set on the LiveData.
        return modeLiveData.value
            ?: throw NullPointerException("LiveData<" + SelectionMode::class.java.toString() + "> not contain value.")
    }

    fun deleteUserWidget(
        scope: CoroutineScope,
        userWidgetNumber: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            val result = api.deleteUserWidget(
                mutableMapOf(
                    "userWidgetNumber" to userWidgetNumber
                )
            )

            if (result.isSuccess) {
                onSuccess?.invoke()
            } else {
                // 错误码20041也按删除成功处理, 但仍会回调错误
                if (result.resultCode() == 20041) {
                    // For 20041 callers receive onSuccess and then onError, so an onError handler
                    // must cope with running after a successful removal.
                    onSuccess?.invoke()
                }
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    private fun updatePlantMods(list: List<BaseWidgetInfo>?) {
        list?.forEach {
            if (it is PlantWidgetInfo) {
                // Only PlantWidgetInfo entries change; each one's plantMod is replaced by the
                // value AccountInfo holds for its plantNumber.
                it.plantMod = AccountInfo.getPlantMod(it.plantNumber)
            }
        }
    }

    fun getAllWidgetInfoByWidgetSize(
        scope: CoroutineScope,
        widgetSize: WidgetSize,
        onResult: ((List<BaseWidgetInfo>) -> Unit)? = null,
    ) {
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                WidgetManager.getAllWidgetInfoByWidgetSize(
                    WidgetType.HomeScreen,
                    widgetSize,
                )
            }
            // Runs after withContext returns, back on the scope's dispatcher, so onResult runs
            // there too; a null list from WidgetManager reaches the callback as an empty list.
            updatePlantMods(list)
            onResult?.invoke(list ?: listOf())
        }
    }

}
