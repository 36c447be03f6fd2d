/*
 * Holds a widget code and a loose key/value map from JSON. widgetInfo is mutable and left out of
 * JSON in both directions.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.WidgetCode

@Keep
@JsonClass(generateAdapter = true)
data class UserWidgetItem(
    val widgetCode: WidgetCode? = null,
    val widget: Map<String, Any?>? = null,
    @Json(ignore = true)
    var widgetInfo: BaseWidgetInfo? = null
)
