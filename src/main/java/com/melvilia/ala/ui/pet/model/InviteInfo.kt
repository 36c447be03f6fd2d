/*
 * Combines a required invite count with optional gift and text lists for JSON.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InviteInfo (
    val inviteCount: Int,
    val gifts : List<InviteGift>?,
    val texts : List<InviteContent>?
)
