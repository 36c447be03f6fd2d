/*
 * Holds a plant's number, breed, breed name and PlantMod, each nullable and defaulting to null,
 * for Parcel transfer and JSON conversion.
 */
package com.belrovio.account

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Plant(
    val plantNumber: String? = null,
    val plantBreed: String? = null,
    val plantBreedName: String? = null,
    val plantMod: PlantMod? = null
): Parcelable
