/*
 * Holds small, medium and large background image URLs from JSON; Moshi ignores each paired Bitmap,
 * so the bitmaps stay null after parsing until they are assigned.
 */
package com.melvilia.ala.ui.pet.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BackgroundImageInfo(
    val smallURL: String? = null,
    @Json(ignore = true) var smallBitmap: Bitmap? = null,
    val mediumURL: String? = null,
    @Json(ignore = true) var mediumBitmap: Bitmap? = null,
    val largeURL: String? = null,
    @Json(ignore = true) var largeBitmap: Bitmap? = null
)
