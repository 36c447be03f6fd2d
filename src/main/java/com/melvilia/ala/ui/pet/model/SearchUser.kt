/*
 * Pairs a user with a relationship; requestFriend is mutable, starts false and is excluded from
 * JSON.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.belrovio.account.UserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchUser(
    val user: UserInfo?,
    val relationship: Relationship?,
    @Json(ignore = true) var requestFriend: Boolean? = false
)
