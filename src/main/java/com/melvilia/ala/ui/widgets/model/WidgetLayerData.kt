package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import m9.JsonClass

/**
 * An absent or null "bg" key leaves bg null; other keys are ignored.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayerData(
    val bg: ConfigBackground?,
)
