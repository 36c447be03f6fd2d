/*
 * Reports a failed VIP recovery to the web page: the reason is wrapped as {"result": 0, "reason":
 * ...} and sent as the OnRecoverVipResult event.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import app.logging.Logger
import json.JsonUtil

internal class RecoverFailedCallback(private val jsWebInterface: JsWebInterface) : (String) -> Unit {

    override fun invoke(reason: String) {
        // A result of 0 marks failure. The success path sends 1 on the same event, so the page
        // tells the two cases apart by this field.
        val map = mapOf("result" to 0, "reason" to reason)
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(map) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnRecoverVipResult,
            jsonString
        ) { s -> Logger.info("JsWebInterface", "onRecoverVipResult callback $s") }
    }
}
