/*
 * Sends user feedback to the server through a FeedbackService that is created on first use. submit
 * builds a request body holding only the fields that have content, runs the call in
 * viewModelScope, and reports the outcome through the optional success or error callback.
 */
package com.melvilia.ala.ui.settings.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnolia.mate.auge.bean.ApiErrorInfo

import feedback.FeedbackService

import kotlinx.coroutines.launch

import app.network.RetrofitHolder
import app.network.toApiErrorInfo

class FeedbackViewModel : ViewModel() {
    private val service by lazy {
        RetrofitHolder.instance.createService(FeedbackService::class.java)
    }

    /**
     * 提交反馈
     * @param message 可选，反馈内容（为空时不传该字段）
     * @param images  可选，图片 url 列表（为空时不传该字段）
     * @param email   可选，邮箱（存在才传，为空时不传该字段）
     */
    fun submit(
        message: String?,
        images: List<String>,
        email: String?,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        // Keys keep insertion order; with a blank message, no images and a null email, the map is
        // sent empty.
        val bodyMap = linkedMapOf<String, Any>()

        // message：非空才放入，避免发 null
        if (!message.isNullOrBlank()) {
            bodyMap["message"] = message
        }

        // 图片：上传字段是 imageURLs
        if (images.isNotEmpty()) {
            bodyMap["imageURLs"] = images
        }

        // 邮箱：有内容才放入
        if (!email.isNullOrBlank()) {
            bodyMap["emailAddress"] = email
        }

        // The call runs on viewModelScope, so it is cancelled with the ViewModel and a pending
        // call then reports nothing.
        viewModelScope.launch {
            val result =
                service.submitFeedback(bodyMap)

            // A null result or a failed one goes to onError, with a default ApiErrorInfo when no
            // error info is produced.
            if (result?.isSuccess == true) onSuccess?.invoke()
            else onError?.invoke(result?.toApiErrorInfo() ?: ApiErrorInfo())
        }
    }
}
