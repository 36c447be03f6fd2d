/*
 * Data holder for a list of user emojis and an update time; both default to null, and Moshi uses
 * its generated adapter for it.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StatusEmojiModel(
    val userEmojiList: List<UserEmoji>? = null,
    var lastEmojiUpdateTime:String?=null
)
