/*
 * Loads the emoji list through the widget API and exposes the outcome as one immutable view state
 * held in LiveData. emojiList launches a coroutine in the view model scope, marks the state as
 * loading, awaits the request, then writes either the error fields or the fetched list. Each
 * update builds the new state from the current one with copy, so fields not named carry over.
 */
package com.melvilia.ala.ui.widgets.ui.edit.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.mapValue
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.EmojiListResult
import kotlinx.coroutines.launch
import app.network.HttpNetworkError
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.widget.WidgetApi

class StateEmojiListViewModel: ViewModel() {

    private val apiService by lazy {
        RetrofitHolder.createService(WidgetApi::class.java)
    }

    data class StateEmojiListViewState(
        val isLoading: Boolean = false,
        // 是否提示一段描述
        val description: String? = null,
        // 错误码
        val errorInfo: ApiErrorInfo? = null,
        // 是否是网络错误
        val isNetworkError: Boolean = false,
        val emojiListResult: EmojiListResult? =null
    )

    val stateLiveData = MutableLiveData(
        StateEmojiListViewState()
    )

    fun emojiList() {
        viewModelScope.launch {
            stateLiveData.mapValue { copy(isLoading = true) }
            val result = apiService.getEmojiList()

            val data = result.getValueOrNull()
            // A successful response with no value is treated as an error too. This branch clears
            // description but leaves any earlier emojiListResult in place.
            if (result.isError() || data == null) {
                stateLiveData.mapValue {
                    val errorInfo = result.toApiErrorInfo()
                    // This is true only when the result is an HttpNetworkError instance; any other
                    // failure still fills errorInfo.
                    val isNetworkError = result is HttpNetworkError
                    copy(
                        isLoading = false,
                        description = null,
                        errorInfo = errorInfo,
                        isNetworkError = isNetworkError
                    )
                }
            } else {
                // Unlike the error branch, description is left as it was.
                stateLiveData.mapValue {
                    copy(
                        isLoading = false,
                        errorInfo = null,
                        isNetworkError = false,
                        emojiListResult = data
                    )
                }
            }
        }
    }
}
