/*
 * Pairs a nullable list of Story items with a nullable nextCursor string; neither has a default.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StoriesResult(
    val stories: List<Story>?,
    val nextCursor: String?
)
