/*
 * Holds one widget's install guide: non-null type, code and size, plus optional breed name, plant
 * number, background URL, title and description.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import model.WidgetCode
import model.WidgetSize
import model.WidgetType

@Keep
@JsonClass(generateAdapter = true)
data class WidgetInstallGuide(
    val widgetType: WidgetType,
    val widgetCode: WidgetCode,
    val widgetSize: WidgetSize,
    val breedName: String?,
    val plantNumber: String?,
    val bgURL: String?,
    val title: String?,
    val description: String?,
)
