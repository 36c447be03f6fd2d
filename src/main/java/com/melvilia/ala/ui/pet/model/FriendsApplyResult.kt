package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.UserInfo

/**
 * 好友申请结果。
 */
@JsonClass(generateAdapter = true)
@Keep
data class FriendsApplyResult(
    val list: List<UserInfo>?,
    val myList: List<UserInfo>?,
)
