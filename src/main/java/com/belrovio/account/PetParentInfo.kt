/*
 * Holds a user number, nickname, avatar URL, relation type and a name, all nullable and defaulting
 * to null, for Parcel transfer and JSON conversion.
 */
package com.belrovio.account

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import enums.RelationType

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PetParentInfo(
    val userNumber: String? = null,
    val userNickname: String? = null,
    val userAvatarURL: String? = null,
    val relationType: RelationType? = null,
    val myName: String? = null
): Parcelable
