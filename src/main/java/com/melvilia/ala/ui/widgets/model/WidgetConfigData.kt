/*
 * Holds a widget's type, size and code, plus free-form config and theme maps, as read from JSON.
 * The three mutable fields are excluded from JSON and start null.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import model.WidgetCode
import model.WidgetSize
import model.WidgetType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetConfigData(
    val widgetType: WidgetType,
    val widgetSize: WidgetSize,
    val widgetCode: WidgetCode,
    val config: Map<String, Any>,
    @Json(ignore = true)
    var configInfo: WidgetConfigInfo? = null,
    val theme: Map<String, Any>,
    @Json(ignore = true)
    var themeWidgetInfo: BaseWidgetInfo? = null,
    @Json(ignore = true)
    var defaultWidgetInfo: BaseWidgetInfo? =null,
)
