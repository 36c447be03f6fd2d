/*
 * Completes a showLogin bridge call as failed: it sets success to false in the shared response
 * map, logs the serialized map and returns it through the bridge callback.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeCallback
import app.logging.Logger
import json.JsonUtil

internal class ShowLoginFailedAction(
    private val responseMap: MutableMap<String, Any?>,
    private val callback: BridgeCallback,
) : () -> Unit {

    override fun invoke() {
        // The caller owns this map and it is changed in place, so any keys it already holds go out
        // in the reply as well.
        responseMap["success"] = false
        Logger.info("JsWebInterface", "js call showLogin response ${try { JsonUtil.moshi().adapter(Map::class.java).toJson(responseMap) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }}")
        // The map is serialized a second time for the reply. If that throws, onResult gets null.
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(responseMap) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        callback.onResult(jsonString)
    }
}
