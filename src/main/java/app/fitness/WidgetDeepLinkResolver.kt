/*
 * Resolves a widget deep link into the JSON of a widget info object, or null. The query parameters
 * are mapped through the adapters' find lookups, checked, collected into a map and then parsed by
 * WidgetManager according to the widget code.
 */
package app.fitness

import android.net.Uri
import app.scheme.SchemeHandler
import com.garnera.base.moshi.WidgetCodeAdapter
import com.garnera.base.moshi.WidgetSizeAdapter
import com.garnera.base.moshi.WidgetStyleAdapter
import com.garnera.base.moshi.WidgetTypeAdapter
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import model.WidgetCode

class WidgetDeepLinkResolver : SchemeHandler.Handler {
    override fun handle(schemeUri: Uri): String? {
        val widgetType = WidgetTypeAdapter.find(schemeUri.getQueryParameter("widgetType"))
        val widgetCode = WidgetCodeAdapter.find(schemeUri.getQueryParameter("widgetCode"))
        val widgetSize = WidgetSizeAdapter.find(schemeUri.getQueryParameter("widgetSize"))
        val widgetStyle = WidgetStyleAdapter.find(schemeUri.getQueryParameter("widgetStyle"))
        // A missing theme number becomes an empty string, so the blank check below rejects it.
        val widgetThemeNumber = schemeUri.getQueryParameter("widgetThemeNumber") ?: ""
        val userWidgetNumber = schemeUri.getQueryParameter("userWidgetNumber")
        return widgetType?.let { nonNullType->
            if (widgetCode != WidgetCode.NotSupported && widgetSize != null && widgetThemeNumber.isNotBlank()) {
                val dataMap = mutableMapOf<String, Any?>(
                    "widgetType" to nonNullType.value,
                    "widgetCode" to widgetCode.value,
                    "widgetSize" to widgetSize.value,
                    "widgetStyle" to widgetStyle.value,
                    "widgetThemeNumber" to widgetThemeNumber,
                    "userWidgetNumber" to userWidgetNumber
                )
                val widgetInfo = WidgetManager.parseWidgetInfoByType(widgetCode, dataMap)
                // If parsing returns null, the handler returns null.
                widgetInfo?.let { nonNullWidgetInfo->
                    BaseWidgetInfo.toJsonString(nonNullWidgetInfo)
                }
            } else {
                null
            }
        }
    }
}
