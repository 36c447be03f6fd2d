/*
 * Has the same three nullable fields as InviteAdoptInfo, each defaulting to null, for JSON only
 * and not Parcelable.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InviteCodeResult (
    val inviteCode: String?=null,
    val inviteURL: String?=null,
    val expireCountdownMs:Long?=null)
