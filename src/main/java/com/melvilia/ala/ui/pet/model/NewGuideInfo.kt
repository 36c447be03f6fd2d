/*
 * Holds one guide step: an optional prop item and an optional prop effect.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NewGuideInfo(
    val propItemModel: PropInfo?,
    val propEffect: PropEffectInfo?
)
