/*
 * A WebViewClient whose request hook defers to the mini-app cache lookup.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.runBlocking

/**
 * Serves the page's requests from the mini-app cache when it holds them.
 */
open class WebClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        runBlocking { WebViewClientHelper.shouldInterceptRequestCoroutine(request?.url?.toString()) }
}
