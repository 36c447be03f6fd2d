/*
 * Holds a slug and video and image URLs, all nullable with null defaults.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PropResource(
    val slug: String? =null,
    val videoURL: String? =null,
    val imageURL: String? =null
)
