/*
 * Holds an invite code, its URL and an expiry countdown, all nullable and defaulting to null,
 * passable through Parcel and JSON.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class InviteAdoptInfo ( val inviteCode: String?=null,
                             val inviteURL: String?=null,
                             val expireCountdownMs:Long?=null): Parcelable
