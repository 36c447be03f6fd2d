/*
 * Wraps a nullable list of install guides read from the widgets key.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetInstallGuideResult(
    val widgets: List<WidgetInstallGuide>?,
)
