/*
 * Wraps an optional list of novice gift bag items.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NoviceGiftBag(
    val list: List<NoviceGiftBagItem>?
)
