package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents the root Moshi payload for emoji groups.
 */
@Keep
@JsonClass(generateAdapter = true)
data class EmojiListResult(
  val hint: String? = null,
  val groups: List<EmojiGroup>? = null,
)
