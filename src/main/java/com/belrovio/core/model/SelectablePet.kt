/*
 * Moshi JSON model of three nullable strings plus a mutable selected flag that JSON never reads or
 * writes.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SelectablePet(
    val petBreed: String? = null,
    val imageURL: String? = null,
    val selectedEffectURL: String? = null,
    @Json(ignore = true)
    var selected: Boolean = false,
)
