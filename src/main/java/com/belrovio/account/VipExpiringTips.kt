/*
 * Holds VIP expiry tip text, a closable flag, a bottom colour and a click action, all nullable.
 */
package com.belrovio.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VipExpiringTips(
    val title: String? = null,
    val isClosable: Boolean? = null,
    val bottomColor: String? = null,
    val clickAction: String? = null
)
