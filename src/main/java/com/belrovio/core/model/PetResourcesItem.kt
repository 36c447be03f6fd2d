/*
 * Holds one breed's resource set as read from JSON: a breed value, a breed name and optional mod,
 * prop and voice resource lists.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PetResourcesItem(
    val petBreed: String? = null,
    val petBreedName: String? = null,
    val modResources: List<ModResource>? = null,
    val propResources: List<PropResource>? = null,
    val voiceResources: List<VoiceResource>? = null
)
