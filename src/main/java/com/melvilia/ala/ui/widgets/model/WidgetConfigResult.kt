/*
 * Wraps a non-null list of WidgetConfigData for Moshi JSON mapping.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetConfigResult(val widgets: List<WidgetConfigData>)
