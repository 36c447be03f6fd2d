/*
 * Holds one friend-list row. user comes from the server, while title and viewType are excluded
 * from JSON and choose which of the four row kinds the item is.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.belrovio.account.UserInfo

// 服务器返回的朋友对象
@Keep
@JsonClass(generateAdapter = true)
data class NewFriendsItem(
    val user: UserInfo? = null,
    @Json(ignore = true)
    val title: String? = null,
    @Json(ignore = true)
    val viewType: Int = TypeFriends,
) {
    companion object {
        const val TypeTitle = 1
        const val TypeOperate = 2
        const val TypeWaiting = 3
        const val TypeFriends = 4
    }
}
