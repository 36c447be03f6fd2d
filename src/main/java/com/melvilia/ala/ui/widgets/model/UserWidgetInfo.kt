/*
 * Holds a user's raw widget map and widget code from JSON. Moshi ignores widgetInfo, so parsing
 * leaves it at its null default.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.WidgetCode

@Keep

@JsonClass(generateAdapter = true)
data class UserWidgetInfo(
    val widget : Map<String, Any>? = null,
    val widgetCode: WidgetCode? = null,
    @Json(ignore = true) val widgetInfo: BaseWidgetInfo? = null
    )
