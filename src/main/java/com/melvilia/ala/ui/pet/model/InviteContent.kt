/*
 * Pairs a nullable title with nullable InviteContentSub entries, mapped by Moshi.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InviteContent(
    val title: String?,
    val subs : List<InviteContentSub>?
)
