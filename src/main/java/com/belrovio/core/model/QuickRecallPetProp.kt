/*
 * Holds a prop number, an image URL and an integer price, each nullable with null default.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QuickRecallPetProp(
    val propNumber: String? =null,
    val imageURL: String? =null,
    val price: Int? =null
)
