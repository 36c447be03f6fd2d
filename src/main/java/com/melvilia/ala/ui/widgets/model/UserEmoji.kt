/*
 * A user's emoji sticker. Every property has a default, so Moshi's generated adapter accepts JSON
 * with missing keys.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo

@Keep
@JsonClass(generateAdapter = true)
data class UserEmoji(
    val userInfo:SimpleUserInfo? = null,
    val emojiInfo:EmojiInfo?    = null,
    val isMyEmoji:Boolean       = false, //是否自己的表情贴纸
    val isOwnerUser:Boolean     = false //是否主播发送的表情贴纸
)
