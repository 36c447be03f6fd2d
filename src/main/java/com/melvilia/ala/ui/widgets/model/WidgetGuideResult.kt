/*
 * Holds the optional list of widget guides read from a JSON object's guides field.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetGuideResult(
    val guides: List<WidgetGuide>?
)
