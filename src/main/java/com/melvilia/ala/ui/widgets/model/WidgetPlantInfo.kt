package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.belrovio.account.PlantMod
import com.squareup.moshi.JsonClass

/**
 * Wraps one optional PlantMod for widgets, serialized by WidgetPlantInfoJsonAdapter, and defaults
 * to null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetPlantInfo(
    val plantMod: PlantMod ? = null
)
