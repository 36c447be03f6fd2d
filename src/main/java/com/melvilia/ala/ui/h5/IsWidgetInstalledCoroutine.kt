/*
 * Asks WidgetManager whether a widget with the given code is installed, passing bizNumber and
 * eggNumber only when they are not blank. The answer goes back to the page as {"success":
 * installed} when a callback id exists, and the response is logged either way.
 */
package com.melvilia.ala.ui.h5

import com.melvilia.ala.ui.widgets.WidgetManager
import com.squareup.moshi.Moshi
import json.JsonUtil
import model.WidgetCode
import app.logging.Logger

suspend fun isWidgetInstalledCoroutine(
    bizNumber: String,
    eggNumber: String,
    widgetCode: WidgetCode,
    callbackId: String?,
    jsWebInterface: JsWebInterface
) {
    val params = mutableMapOf<String, String>()
    // A blank value is left out of the map rather than sent as an empty entry.
    if (bizNumber.isNotBlank()) params["bizNumber"] = bizNumber
    if (eggNumber.isNotBlank()) params["eggNumber"] = eggNumber
    val installed = WidgetManager.isWidgetInstalled(widgetCode, params)
    // 回传给 H5
    val response = mapOf("success" to installed)
    if (callbackId != null) {
        val webView = jsWebInterface.webView
        var jsonParam: String? = null
        try {
            val moshi: Moshi = JsonUtil.moshi()
            val adapter = moshi.adapter(Map::class.java)
            jsonParam = adapter.toJson(response)
        } catch (e: Exception) {
            Logger.error("JsonUtil", "toJson parse failed!!!", e)
        }
        // If toJson throws, the callback still fires with a null payload.
        jsWebInterface.sendToWeb(callbackId, webView, jsonParam)
    }
    Logger.info("JsWebInterfaceV2", "isWidgetInstalled response $response")
}
