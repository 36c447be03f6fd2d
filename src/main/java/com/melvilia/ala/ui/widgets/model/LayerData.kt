/*
 * Holds one optional background item; Moshi generates its JSON adapter.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LayerData(
    val bgItem: ConfigBackground?,
)
