/*
 * Tells the web page that billing was canceled by sending the OnBillingResult event with
 * {"billingResult": "canceled"}, then logs the page's reply.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import app.logging.Logger
import json.JsonUtil

internal class BillingCanceledCallback(private val jsWebInterface: JsWebInterface) : () -> Unit {

    override fun invoke() {
        val map = mapOf("billingResult" to "canceled")
        // If serialization throws, the error is logged and the event is still sent, with a null
        // payload.
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(map) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBillingResult,
            jsonString
        ) { s -> Logger.info("JsWebInterface", "onBillingResult callback $s") }
    }
}
