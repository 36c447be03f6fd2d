/*
 * Collects the home-screen widgets currently placed for the Small, Medium and Large providers and
 * sends them to the server in one request, then logs the outcome. For each size it asks the system
 * widget manager for the ids bound to that size's component, looks up the stored info for each id,
 * and turns it into a map of type, size, code and theme number. Ids that have no stored info are
 * left out.
 */
package com.melvilia.ala.ui.widgets

import app.logging.Logger
import app.network.toApiErrorInfo
import model.WidgetSize

suspend fun uploadDeviceWidgets() {
    // The three size blocks run in the order Small, Medium, Large, so the list is grouped by size
    // in that order; when no widgets are placed the list is empty and is still sent.
    val widgetList = mutableListOf<Map<String, Any?>>().also { list ->
        val cname = WidgetManager.getComponentNameForSize(WidgetSize.Small)
        val ids = WidgetManager.appWidgetManager.getAppWidgetIds(cname)
        ids.forEach { id ->
            val wi = WidgetManager.getWidgetInfoByAppWidgetId(id)
            wi?.let { info ->
                list += mapOf(
                    "widgetType" to info.widgetType.value,
                    "widgetSize" to info.widgetSize.value,
                    "widgetCode" to info.widgetCode.value,
                    "widgetThemeNumber" to info.widgetThemeNumber
                )
            }
        }
        // medium
        val cname2 = WidgetManager.getComponentNameForSize(WidgetSize.Medium)
        val ids2 = WidgetManager.appWidgetManager.getAppWidgetIds(cname2)
        ids2.forEach { id ->
            val wi = WidgetManager.getWidgetInfoByAppWidgetId(id)
            wi?.let { info ->
                list += mapOf(
                    "widgetType" to info.widgetType.value,
                    "widgetSize" to info.widgetSize.value,
                    "widgetCode" to info.widgetCode.value,
                    "widgetThemeNumber" to info.widgetThemeNumber
                )
            }
        }
        // large
        val cname3 = WidgetManager.getComponentNameForSize(WidgetSize.Large)
        val ids3 = WidgetManager.appWidgetManager.getAppWidgetIds(cname3)
        ids3.forEach { id ->
            val wi = WidgetManager.getWidgetInfoByAppWidgetId(id)
            wi?.let { info ->
                list += mapOf(
                    "widgetType" to info.widgetType.value,
                    "widgetSize" to info.widgetSize.value,
                    "widgetCode" to info.widgetCode.value,
                    "widgetThemeNumber" to info.widgetThemeNumber
                )
            }
        }
    }
    // With two placed widgets the body becomes widgets mapped to a list of two maps, each with the
    // four keys above.
    val request = mutableMapOf<String, Any?>("widgets" to widgetList)
    // This is a suspend call, so the function must run inside a coroutine.
    val result = WidgetManager.widgetApi.getDeviceWidgets(request)
    // A non-success result is only logged; nothing is returned or retried.
    if (result.isSuccess()) {
        Logger.i("tag_widget_mgr", "uploadDeviceWidgets success: $request")
    } else {
        Logger.i("tag_widget_mgr", "uploadDeviceWidgets fail: ${result.toApiErrorInfo()}")
    }
}
