/*
 * Reports a completed purchase to the web page as the OnBillingResult event with {"billingResult":
 * "successful"}. The cancel path uses the same event with "canceled".
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import com.melvilia.ala.billing.api.ProductItem
import app.logging.Logger
import json.JsonUtil

internal class ProductPurchasedCallback(private val jsWebInterface: JsWebInterface) : (ProductItem) -> Unit {

    override fun invoke(item: ProductItem) {
        val map = mapOf("billingResult" to "successful")
        // If serialization fails, the error is logged and the event is still sent, with a null
        // payload.
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(map) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBillingResult,
            jsonString
        ) { s -> Logger.info("JsWebInterface", "onBillingResult callback $s") }
    }
}
