/*
 * Carries a nullable SimpleUserInfo, title and image URL, none with a default, parcelable and read
 * or written as JSON.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class InviteAdoptionPet( val user: SimpleUserInfo?,val title: String?,val imgURL: String?):Parcelable
