/*
 * JSON model whose images list is serialized, while imageBitmaps is ignored by JSON and holds only
 * values set in code.
 */
package com.melvilia.ala.ui.pet.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetEffectInfo(
    val images: List<String>? = null,
    @Json(ignore = true)
    var imageBitmaps:List<Bitmap>?=null,
)
