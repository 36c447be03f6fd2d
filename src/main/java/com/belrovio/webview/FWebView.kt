/*
 * Extends jsbridge's BridgeWebView in two directions. sendEvent calls a page handler named after a
 * BridgeEvent, with an optional BridgeCallback wrapped for the answer. Page script reaches native
 * code through the JavaScript object FWebView, whose call runs the handler registered under that
 * JsMethod name. Handlers and the close action must be set before the page uses them.
 */
package com.belrovio.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview.BridgeCallback
import app.webview.BridgeEvent
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.melvilia.ala.ui.h5.JsMethod

/**
 * The app's WebView: events go to the page through the bridge by their lowerCamel name, and the page
 * calls a registered handler with FWebView.call(method, data, callBackId).
 */
open class FWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BridgeWebView(context, attrs) {

    /**
     * Read and written on the UI thread, because page calls are posted there; registering the same
     * name again replaces the earlier handler.
     */
    private val handlers = HashMap<String, (String, CallbackFunction) -> Unit>()
    private var closePage: (() -> Unit)? = null

    init {
        // window.close() from the page closes the screen that shows it
        webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                closePage?.invoke()
            }
        }
        addJavascriptInterface(HandlerEntry(), "FWebView")
    }

    /** A page call of a registered handler; callBackId names the page handler that takes the answer. */
    class CallbackFunction(val callBackId: String?)

    fun setClosePage(action: () -> Unit) {
        closePage = action
    }

    fun sendEvent(event: BridgeEvent, data: String? = null, callback: BridgeCallback? = null) {
        // Only the first letter is lowered: an entry named AbcDef is sent as abcDef.
        callHandler(event.name.lowerFirst(), data, callback?.let { CallBackFunction { result -> it.onResult(result) } })
    }

    fun getNativeCallHtMethods(): List<String> = BridgeEvent.entries.map { it.name.lowerFirst() }

    fun registerHandler(method: JsMethod, handler: (String, CallbackFunction) -> Unit) {
        // The JsMethod name goes through the same lowerFirst conversion, so the page calls
        // handlers in lowerCamel form.
        handlers[method.name.lowerFirst()] = handler
    }

    private inner class HandlerEntry {
        @JavascriptInterface
        fun call(method: String?, data: String?, callBackId: String?) {
            // JavascriptInterface methods run off the UI thread, so the call is posted there. An
            // unknown or null method does nothing, and null data becomes an empty string.
            post { handlers[method]?.invoke(data.orEmpty(), CallbackFunction(callBackId)) }
        }
    }

    private fun String.lowerFirst() = replaceFirstChar { it.lowercase() }
}
