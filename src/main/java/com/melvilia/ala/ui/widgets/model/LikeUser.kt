/*
 * Holds a user's number, nickname and avatar URL, any of which may be null.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LikeUser(
    val userNumber:String?, val nickname: String?, val avatarURL: String?)
