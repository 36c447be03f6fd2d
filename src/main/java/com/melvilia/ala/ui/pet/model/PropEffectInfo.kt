/*
 * Describes the media tied to a prop effect: an optional effect type plus optional video, image
 * and background image URLs, each defaulting to null.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import enums.EffectType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PropEffectInfo (
    val effectType: EffectType? = null,
    val videoURL: String? = null,
    val imageURL: String? = null,
    val backgroundImageURL: String? = null
) : Parcelable
