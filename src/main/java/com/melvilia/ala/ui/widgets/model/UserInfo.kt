/*
 * User profile model. userNumber is non-null, and every property has a default for JSON keys that
 * are missing.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserInfo(
    val userNumber: String = "",
    val nickname:String? = null,
    val avatarURL: String? = null //头像
) {

}
