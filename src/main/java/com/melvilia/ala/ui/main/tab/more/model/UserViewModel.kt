/*
 * Sends a user profile edit through an AccountApi service that is created lazily. Each editUser
 * call cancels the previous job before it launches a new one in the caller's scope, so at most one
 * edit this class started is running at a time. It builds a map of only the fields given and
 * reports the response through the optional success or error callbacks.
 */
package com.melvilia.ala.ui.main.tab.more.model

import androidx.lifecycle.ViewModel
import app.account.AccountApi
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.garnera.base.utils.ext.cancelIfActive
import com.melnolia.mate.auge.bean.ApiErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    /**
     * The service is built on the first read of api, which happens inside the launched coroutine
     * and not when the view model is constructed.
     */
    private val apiDelegate = lazy(ApiFactory)
    private val api by apiDelegate

    private object ApiFactory : () -> AccountApi {
        override fun invoke(): AccountApi {
            return RetrofitHolder.instance.createService(AccountApi::class.java)
        }
    }

    private var job: Job? = null

    /**
     * 编辑用户
     * 
     * @param nickname 用户昵称，可选参数
     * @param avatarUrl 用户头像URL，可选参数
     */
    fun editUser(
        scope: CoroutineScope,
        nickname: String? = null,
        avatarUrl: String? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        job?.cancelIfActive()
        job = null
        job = scope.launch {
            // Null arguments are left out of the map, so a call with neither field sends an empty
            // map.
            val paramMap = mutableMapOf<String, Any>()
            if (nickname != null) {
                paramMap["nickname"] = nickname
            }
            if (avatarUrl != null) {
                paramMap["avatarURL"] = avatarUrl
            }
            val resp = api.editUser(paramMap)
            if (resp.isSuccess) {
                onSuccess?.invoke()
            } else {
                onError?.invoke(resp.toApiErrorInfo())
            }
        }
    }
}
