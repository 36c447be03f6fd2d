package com.melvilia.ala.ui.pet.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import m9.Json
import m9.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetEffectInfo(
    val images: List<String>? = null,
    @Json(ignore = true)
    var imageBitmaps:List<Bitmap>?=null,
)
