/*
 * Holds a nullable effect type and two URL strings, each defaulting to null, for Moshi JSON
 * mapping.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import enums.EffectType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PropEffectResource(
    val effectType: EffectType?=null,
    val videoEffectURL: String? =null,
    val imageEffectURL: String? =null
)
