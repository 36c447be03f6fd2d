/*
 * Wraps an optional list of ResourceInfo entries, which defaults to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ResourceResult(
    val files: List<ResourceInfo>? = null
)
