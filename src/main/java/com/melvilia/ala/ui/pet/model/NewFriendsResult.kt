package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.UserInfo

// 服务器返回的朋友对象
@Keep
@JsonClass(generateAdapter = true)
data class NewFriendsResult(
    val list: List<UserInfo>?,
    val nextCursor: String?
)
