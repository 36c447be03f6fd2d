/*
 * Answers a page's question of whether a widget is installed. It builds optional parameters,
 * suspends on WidgetManager.isWidgetInstalled, and returns the answer as JSON through the bridge
 * callback.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeCallback
import app.common2.toJson
import com.melvilia.ala.ui.widgets.WidgetManager
import app.logging.Logger
import model.WidgetCode

/**
 * 检查小组件是否已安装
 */
suspend fun checkWidgetInstalled(
    bizNumber: String,
    eggNumber: String,
    widgetCode: WidgetCode,
    callback: BridgeCallback
) {
    // Blank values are left out, so bizNumber "12" with eggNumber "  " gives just {bizNumber=12},
    // and two blanks give an empty map.
    val params = mutableMapOf<String, String>().apply {
        if (bizNumber.isNotBlank()) {
            put("bizNumber", bizNumber)
        }
        if (eggNumber.isNotBlank()) {
            put("eggNumber", eggNumber)
        }
    }
    val result = WidgetManager.isWidgetInstalled(widgetCode, params)
    val resultMap = mapOf(
        "success" to result
    )
    // The page receives {"success": …} holding whatever WidgetManager.isWidgetInstalled returned.
    callback.onResult(resultMap.toJson())
    // Logging runs after the callback, so the page gets the answer first.
    Logger.info("JsWebInterface", "isWidgetInstalled response $resultMap")
}
