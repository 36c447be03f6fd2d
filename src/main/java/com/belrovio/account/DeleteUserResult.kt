/*
 * Wraps an optional UserInfo, loginUser, that defaults to null.
 */
package com.belrovio.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DeleteUserResult(
    val loginUser: UserInfo? = null
)
