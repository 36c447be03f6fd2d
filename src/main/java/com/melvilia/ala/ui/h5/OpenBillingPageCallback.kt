/*
 * Reports a purchase result by sending an OnBillingResult event to the web view with
 * {"billingResult": "successful"}, the same payload for every product.
 */
package com.melvilia.ala.ui.h5

import com.melvilia.ala.billing.api.ProductItem
import app.logging.Logger
import json.JsonUtil
import app.webview.BridgeEvent

class OpenBillingPageCallback(
    private val jsWebInterface: JsWebInterface
) : (ProductItem) -> Unit {

    override fun invoke(productItem: ProductItem) {
        onPurchaseResult(productItem)
    }

    private fun onPurchaseResult(productItem: ProductItem) {
        val map = mapOf("billingResult" to "successful")
        var jsonParam: String? = null
        try {
            jsonParam = JsonUtil.moshi().adapter(Map::class.java).toJson(map)
        } catch (e: Exception) {
            Logger.error("JsonUtil", "toJson parse failed!!!", e)
        }
        // This goes out as an event, not a sendToWeb callback, so no callback id is involved; a
        // failed serialization passes null.
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBillingResult,
            jsonParam
        )
    }
}
