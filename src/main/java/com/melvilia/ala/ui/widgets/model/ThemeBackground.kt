/*
 * Holds a theme background: three string sources stored in JSON and a bitmap kept only in memory,
 * because imgBitmap is excluded from JSON.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ThemeBackground(
        var imgURL: String? = null,
        var customImgURL: String? = null,
        val color: String? = null,
        @Json(ignore = true)
        var imgBitmap: Bitmap? = null
)
