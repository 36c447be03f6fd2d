/*
 * Holds an optional soundURL string and an optional dayNightMods list, each defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RoomBackgroundAudioResource(
  val soundURL: String? = null,
  val dayNightMods: List<String>? = null,
)
