/*
 * Describes a widget guide entry: title, description, image URL, widget code and size, all
 * nullable.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import model.WidgetCode
import model.WidgetSize

@Keep
@JsonClass(generateAdapter = true)
data class WidgetGuide(
    val title: String?,
    val description: String?,
    val imgURL: String?,
    val widgetCode: WidgetCode?,
    val widgetSize: WidgetSize?
)
