/*
 * Holds one prop's catalog entry, with its number, name, image, price, optional owned quantity,
 * score and optional effect. It is parcelable and Moshi-serializable.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.ScoreInfo
import enums.EffectType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PropInfo(
    val propNumber: String,
    val name: String,
    val imageURL: String,
    val price: Int,
    val quantity: Int? = null,
    val score: ScoreInfo,
    val effectType: EffectType? = null,
    val propEffect: PropEffectInfo? = null
) : Parcelable {

    /**
     * A missing quantity counts as zero.
     */
    val quantityEx: Int
        get() = quantity ?: 0

    /**
     * True only for the five effect types listed; a null effectType or any other type gives false.
     */
    val isNormalPropType: Boolean
        get() = effectType == EffectType.Interact || effectType == EffectType.Eat || effectType == EffectType.Drink ||
                effectType == EffectType.Wash ||effectType == EffectType.Defecate
}
