package com.belrovio.core.model

import androidx.annotation.Keep
import m9.JsonClass

/**
 * Both fields default to null, so absent JSON keys leave them null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class RoomBackgroundImageResource(
    val imageURL: String? = null,
    val dayNightMods: List<String>? = null,
)
