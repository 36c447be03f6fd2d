/*
 * Holds one information entry deserialized from JSON by Moshi, with every field optional and
 * defaulting to null.
 */
package com.melvilia.ala.ui.pet.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InformationItem(
    val title: String? = null,
    val contentText: String? = null,
    val buttonText: String? = null,
    val clickAction: String? = null,
    val androidMinimumVersion: Int? = null
)
