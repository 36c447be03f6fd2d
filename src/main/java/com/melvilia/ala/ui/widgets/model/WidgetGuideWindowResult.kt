/*
 * Wraps an optional list of guide-window items that defaults to null when absent.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetGuideWindowResult(
    val list: List<WidgetGuideWindowItem>? = null
)
