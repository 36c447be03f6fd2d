/*
 * Holds an optional slug and two optional EffectResource values, each defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ModResource(
    val slug: String? = null,
    val normal: EffectResource? = null,
    val touch: EffectResource? = null
)
