/*
 * Wraps a nullable list of InviteGift items for Moshi JSON parsing.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InviteRewardsResult(
    val gifts : List<InviteGift>?
)
