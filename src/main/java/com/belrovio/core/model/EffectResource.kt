/*
 * Holds optional video and image URLs for an effect, mapped from JSON.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EffectResource(
    val videoURL: String? = null,
    val imageURL: String? = null
)
