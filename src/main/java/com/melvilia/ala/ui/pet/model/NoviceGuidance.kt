/*
 * Holds the ordered, optional list of steps of the novice guide.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NoviceGuidance(
    val steps: List<NewGuideInfo>?
)
