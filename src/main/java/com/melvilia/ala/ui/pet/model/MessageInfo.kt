/*
 * Holds one chat message and tells whether the signed-in account sent it.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.garnera.base.moshi.entity.GMTDate
import com.squareup.moshi.JsonClass
import com.belrovio.account.UserInfo
import app.account.AccountInfo

@Keep
@JsonClass(generateAdapter = true)
data class MessageInfo(
    val messageNumber: String? = null,
    val text: String? = null,
    val sendTime: GMTDate? = null,
    val sender: UserInfo? = null,
) {
    fun isSelfMessage(): Boolean {
        // A null sender puts null on the left, so it matches only when AccountInfo.userNumber is
        // also null.
        return sender?.userNumber == AccountInfo.userNumber
    }

}
