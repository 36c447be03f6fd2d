/*
 * Carries a Moshi-decoded list of repeat modes, which stays null when the JSON omits it.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import enums.RepeatMode

@Keep
@JsonClass(generateAdapter = true)
data class RepeatModeConfigInfo constructor(
    val list: List<RepeatMode>? = null
)
