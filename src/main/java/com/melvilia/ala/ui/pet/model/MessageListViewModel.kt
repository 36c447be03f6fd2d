/*
 * Loads a pet's messages page by page and sends new messages by calling PetApi through the shared
 * Retrofit holder, reporting results through optional callbacks. Each call launches on the scope
 * the caller passes in. loadMessageList keeps the paging cursor between calls: a call with
 * loadMore false starts over, and later loadMore calls continue from the last successful page.
 * sendMessage never touches that cursor.
 */
package com.melvilia.ala.ui.pet.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.pet.api.PetApi
import com.melnolia.mate.auge.bean.ApiErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MessageListViewModel (
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // 获取路由传递的参数
    val petNumber: String
        get() = savedStateHandle.get<String>("petNumber") ?: ""
    // 使用懒加载创建API服务实例
    private val apiService: PetApi by lazy {
        RetrofitHolder.instance.createService(PetApi::class.java)
    }

    /**
     * Cursor for the next page, where null means the first page. It changes only on a successful
     * load, so after a failure a loadMore call asks for the same page again.
     */
    private var nextCursor:String? = null
    // ------------------------------- 分页加载消息
    fun loadMessageList(
        scope: CoroutineScope,
        petNumber: String,
        loadMore: Boolean = false,
        onSuccess: ((List<MessageInfo>?  ,hasMore:Boolean) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            if (!loadMore){
                // A fresh load drops the stored cursor so the request asks for the first page.
                nextCursor = null
            }
            val result: ApiResult<MessagesResult> = apiService.getMessages(
                cursor = nextCursor, limit = 5,petNumber
            )
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                // hasMore is true only when the server sent a non-blank cursor. A null or blank
                // cursor ends paging, and a later loadMore would then fetch the first page again.
                nextCursor = data.nextCursor
                // 请求成功
                onSuccess?.invoke(data.messages?.toList(),!nextCursor.isNullOrBlank())
            } else {
                // 请求失败
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    // ------------------------------------------------- 发送消息
    fun sendMessage(
        scope: CoroutineScope,
        petNumber:String,
        message: String,
        onSuccess: ((MessageInfo) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            // The request body is a plain map with the keys petNumber and message. A failed result
            // or a missing body goes to onError.
            val result: ApiResult<MessageInfo> = apiService.sendMessage(
                mapOf("petNumber" to petNumber, "message" to message)
            )
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                // 请求成功
                onSuccess?.invoke(data)
            } else {
                // 请求失败
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }
}
