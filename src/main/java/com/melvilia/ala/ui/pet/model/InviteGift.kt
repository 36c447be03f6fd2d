/*
 * Carries a nullable image URL and quantity, parsed by Moshi and made Parcelable via Parcelize.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class InviteGift(
    val imgURL : String?,
    val quantity: Int?,
): Parcelable
