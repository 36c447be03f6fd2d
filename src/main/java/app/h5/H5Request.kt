/*
 * Serves GET and POST requests that the web page makes through the bridge. Each method parses the
 * JSON payload for a url string and an optional params map. It then launches the matching
 * H5ViewModel call in the view model's scope and wraps the returned code and body with
 * buildResponseJson for the BridgeCallback. A missing url is answered at once with code -1.
 */
package app.h5

import androidx.lifecycle.viewModelScope
import app.webview.BridgeCallback
import com.melvilia.ala.ui.h5.H5ViewModel
import app.logging.Logger
import app.common2.fromJson
import app.common2.toJson
import kotlinx.coroutines.launch

class H5Request(val viewModel: H5ViewModel) {

    fun get(data: String, callback: BridgeCallback) {
        try {
            val params = fromJson<Map<String, Any?>>(data)
            // A url that is absent or not a string becomes null and takes the -1 path.
            val url = params?.get("url") as? String
            // The cast only checks for Map, so keys and values are not verified; a params value
            // that is not a map becomes null.
            val map: Map<String, Any>? =
                params?.get("params") as? Map<String, Any>

            if (url != null) {
                viewModel.viewModelScope.launch {
                    viewModel.get(url, map) { code, innerData ->
                        callback.onResult(buildResponseJson(code, innerData))
                    }
                }

            } else {
                callback.onResult(buildResponseJson(-1))
            }
        } catch (e: Exception) {
            // When parsing throws, the error is only logged and the callback is never invoked.
            Logger.e("JsWebInterface", "get error", e)
        }
    }

    /**
     * Example: code 200 with body mapOf("a" to 1) yields responseCode 200 and responseBody
     * {"a":1}; the -1 replies leave responseBody null.
     */
    fun buildResponseJson(code: Int, data: Any? = null): String? {
        val responseMap = mapOf(
            "responseCode" to code, "responseBody" to data
        )
        return toJson(responseMap)
    }

    /**
     * Mirrors get, but calls viewModel.post instead.
     */
    fun post(data: String, callback: BridgeCallback) {
        try {
            val params = fromJson<Map<String, Any?>>(data)
            val url = params?.get("url") as? String
            val map: Map<String, Any>? =
                params?.get("params") as? Map<String, Any>

            if (url != null) {
                viewModel.viewModelScope.launch {
                    viewModel.post(url, map) { code, innerData ->
                        callback.onResult(buildResponseJson(code, innerData))
                    }
                }

            } else {
                callback.onResult(buildResponseJson(-1))
            }
        } catch (e: Exception) {
            Logger.e("JsWebInterface", "post error", e)
        }
    }
}
