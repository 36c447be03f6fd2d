/*
 * Holds one pet's number, nickname, avatar link, breed and age in days, with Moshi JSON support
 * and Parcelable transfer between Android components.
 */
package com.belrovio.account

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Pet(
    val petNumber: String = "",

    val nickname: String? = null,

    val avatarURL: String? = null,

    val petBreed: String? = null,

    val daysSinceBirth: Int? = null
) : Parcelable
