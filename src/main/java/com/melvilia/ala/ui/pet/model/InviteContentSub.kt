package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable, so absent keys parse as null without error.
 */
@Keep
@JsonClass(generateAdapter = true)
data class InviteContentSub(
    val subTitle: String?,
    val subBody : String?,
)
