package com.melvilia.ala.ui.h5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.h5.HttpApi
import app.network.RetrofitHolder
import app.logging.Logger
import kotlinx.coroutines.launch

class H5ViewModel : ViewModel() {
    private val tag = "H5ViewModel"

    fun getTag() = tag

    private val apiService by lazy { RetrofitHolder.createService(HttpApi::class.java) }
    fun getService(): HttpApi = apiService

    suspend fun get(
        url: String,
        params: Map<String, Any>?,
        callBack: (code: Int, body: Any?) -> Unit
    ) {
        // Returns at once. The request runs in viewModelScope on the main dispatcher, and callBack
        // is dropped if the ViewModel is cleared first.
        viewModelScope.launch {
            val resp = getService().getRequest(url, params)
            val code = resp.code()
            val body = resp.body()
            Logger.log(tag, "get $resp")
            callBack.invoke(code, body)
        }
    }

    fun post(
        url: String,
        params: Map<String, Any>?,
        callBack: (code: Int, body: Any?) -> Unit
    ) {
        viewModelScope.launch {
            val resp = getService().postRequest(url, params)
            val code = resp.code()
            val body = resp.body()
            Logger.log(tag, "post $resp")
            // callBack gets the status code and a body that may be null.
            callBack.invoke(code, body)
        }
    }
}
