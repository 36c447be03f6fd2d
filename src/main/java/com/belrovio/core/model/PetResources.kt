/*
 * Wraps an optional list of PetResourcesItem values, defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PetResources(
    val resources: List<PetResourcesItem>? = null
)
