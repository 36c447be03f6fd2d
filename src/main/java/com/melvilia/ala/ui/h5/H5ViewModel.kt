/*
 * Sends GET and POST requests through one lazily created HttpApi service and reports each result
 * to a callback. It also picks and loads the page URL for an H5Fragment. Both request methods
 * launch in viewModelScope and return at once, so the callback runs later on that scope's
 * main-thread dispatcher. An IOException reports code -1 with a null body. Any other response
 * reports its HTTP code and body.
 */
package com.melvilia.ala.ui.h5

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.h5.HttpApi
import app.network.RetrofitHolder
import app.logging.Logger
import com.melvilia.ala.databinding.FragmentH5Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miniapp.MiniApp2
import java.io.IOException

class H5ViewModel : ViewModel() {
    private val tag = "H5ViewModel"

    fun getTag() = tag

    private val apiService by lazy { RetrofitHolder.createService(HttpApi::class.java) }
    fun getService(): HttpApi = apiService

    /**
     * This function is marked suspend but never waits; it only starts the coroutine.
     */
    suspend fun get(
        url: String,
        params: Map<String, Any>?,
        callBack: (code: Int, body: Any?) -> Unit
    ) {
        viewModelScope.launch {
            val resp = try {
                getService().getRequest(url, params)
            } catch (e: IOException) {
                Logger.log(tag, "get failed $e")
                callBack.invoke(-1, null)
                return@launch
            }
            val code = resp.code()
            // Retrofit returns a null body for unsuccessful responses, so a 404 reaches the
            // callback as (404, null).
            val body = resp.body()
            Logger.log(tag, "get $resp")
            callBack.invoke(code, body)
        }
    }

    /**
     * Shows the title bar when there is a title and loads the page: the url, else the mini app of
     * productCode (its unpacked entry when cached, its H5 address otherwise). A local entry is a
     * file path and loads as a file:// url.
     */
    suspend fun loadPageData(binding: FragmentH5Binding, fragment: H5Fragment) {
        val productCode = fragment.productCode
        // For example, with a blank url, productCode "abc" and no cached resource, loading falls
        // back to productH5Url.
        val url = when {
            fragment.url.isNotBlank() -> fragment.url
            productCode.isNullOrBlank() -> fragment.productH5Url
            else -> MiniApp2.loadResource(productCode)?.let { it.getMiniAppOpenURL() ?: it.productH5URL }
                ?: fragment.productH5Url
        }
        Logger.log(tag, "loadPageData url=$url")
        // View and WebView calls have to run on the main thread, whatever dispatcher the caller
        // used.
        withContext(Dispatchers.Main) {
            binding.tvTitle.text = fragment.title
            binding.rlTitleLayout.isVisible = !fragment.title.isNullOrBlank()
            when {
                url.isNullOrBlank() -> fragment.showErrorState()
                url.startsWith("/") -> fragment.webView?.loadUrl("file://$url")
                else -> fragment.webView?.loadUrl(url)
            }
        }
    }

    /**
     * Works the same way as get, but it is not suspend, so it can be called from ordinary code.
     */
    fun post(
        url: String,
        params: Map<String, Any>?,
        callBack: (code: Int, body: Any?) -> Unit
    ) {
        viewModelScope.launch {
            val resp = try {
                getService().postRequest(url, params)
            } catch (e: IOException) {
                Logger.log(tag, "post failed $e")
                callBack.invoke(-1, null)
                return@launch
            }
            val code = resp.code()
            val body = resp.body()
            Logger.log(tag, "post $resp")
            callBack.invoke(code, body)
        }
    }
}
