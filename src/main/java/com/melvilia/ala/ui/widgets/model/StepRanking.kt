/*
 * Describes one ranked entry with user identity, step count, likes, rank and status, read and
 * written through Moshi; avatarURLBitmap is excluded from JSON and only set in memory.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.account.AccountInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class StepRanking(
    val userNumber: String?,
    val nickname: String?,
    val avatarURL: String?,
    val stepCount: Int?,
    val likeCount: String? = null,
    val isLiked: Boolean? = null,
    val rank:Int?=null,
    val status: String? = null,
    val likeUser: List<LikeUser>? = null,
    @Json(ignore = true)
    var avatarURLBitmap: Bitmap? = null
){
    // The signed-in user's entry shows the local step count, other entries the server's.
    fun displayLocalOrRemoteStep(localStep:Int?=null):Int?{
        if(userNumber == AccountInfo.userNumber){
            // For the signed-in user a missing local count shows as 0, even when stepCount holds a
            // server value.
            return localStep ?: 0
        }
        return stepCount
    }
}
