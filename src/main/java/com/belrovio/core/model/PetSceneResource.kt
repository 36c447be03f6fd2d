/*
 * Describes one scene effect: an AnimationKind slug plus optional video and image effect URLs, all
 * nullable.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import enums.AnimationKind
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PetSceneResource(
    val slug: AnimationKind? = null,
    val videoEffectURL: String? = null,
    val imageEffectURL: String? = null
)
