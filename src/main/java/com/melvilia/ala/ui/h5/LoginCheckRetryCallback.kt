/*
 * Passes the outcome of a retried login check to the bridge callback as {"success": ...} JSON. A
 * serialization failure is logged, and null is passed to onResult instead.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeCallback
import app.logging.Logger
import json.JsonUtil

internal class LoginCheckRetryCallback(private val callback: BridgeCallback) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val result = mapOf("success" to success)
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(result) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        callback.onResult(jsonString)
    }
}
