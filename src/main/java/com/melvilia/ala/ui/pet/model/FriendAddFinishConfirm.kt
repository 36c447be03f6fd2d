/*
 * Holds nullable userNumber, nickname and avatarURL values, marked for a Moshi JSON adapter and
 * made Parcelable through Parcelize.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class FriendAddFinishConfirm(
    val userNumber: String?,
    val nickname: String?,
    val avatarURL: String?,
) : Parcelable
