/*
 * Mutable location record with icon URLs, a slug and a String-to-String name map, all nullable.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PrimaryLocation(
    var iconURL: String? = null,
    var name: Map<String, String>? = null,
    var slug: String? = null,
    var widgetIconURL: String? = null
)
