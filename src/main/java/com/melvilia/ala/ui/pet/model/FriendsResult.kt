/*
 * Holds a nullable list of friend items and a nullable cursor string.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FriendsResult(val list: List<FriendsItem>?,val nextCursor:String?)
