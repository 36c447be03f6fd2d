/*
 * Response body with two optional widget lists, each defaulting to null when absent.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PetWidgetsResult(
    val widgets: List<SelectWidgetInfo>? = null,
    val eggWidgets: List<SelectWidgetInfo>? = null,
)
