/*
 * Describes one theme layer: a background, decoration and effect URLs and a display flag stored in
 * JSON, plus decoration bitmaps and a compatibility flag held only in memory.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ThemeLayerData(
    val bg: ThemeBackground? = null,
    var decorationURLs: MutableList<String>? = null,
    val effectURLs: List<String>? = null,
    var isShowDecoration: Boolean? = true,
    @Json(ignore = true)
    var decorationBitmaps: MutableList<Bitmap?>? = null,
    @Json(ignore = true)
    var compatible: Boolean = false
)
