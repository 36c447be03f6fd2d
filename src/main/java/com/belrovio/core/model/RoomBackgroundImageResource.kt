/*
 * Moshi JSON model with a nullable imageURL and a nullable dayNightMods string list, both
 * defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RoomBackgroundImageResource(
    val imageURL: String? = null,
    val dayNightMods: List<String>? = null,
)
