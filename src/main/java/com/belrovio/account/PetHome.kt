/*
 * Lists of pets and eggs for one home, each possibly null.
 */
package com.belrovio.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PetHome(
    val pets: List<PetInfo>? = null,

    val eggs: List<Egg>? = null
)
