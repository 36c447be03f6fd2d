/*
 * Holds an optional background configuration read from the bg key.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayerData(
    val bg: ConfigBackground?,
)
