// Stand-in for JsBridge (lzyzsd, not served here): a WebView that hands messages to the page's WebViewJavascriptBridge by evaluateJavascript.
package com.github.lzyzsd.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONObject

open class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The callback gets what the page's script evaluates to. */
    fun callHandler(handlerName: String, data: String?, callBack: CallBackFunction? = null) {
        val message = JSONObject().put("handlerName", handlerName).put("data", data).toString()
        val script = "WebViewJavascriptBridge._handleMessageFromNative(${JSONObject.quote(message)})"
        // The callback gets the JSON-encoded value of the script; JsBridge instead passes the
        // reply of the page's handler, matched to the call by a callback id.
        mainHandler.post { evaluateJavascript(script) { callBack?.onCallBack(it) } }
    }
}
