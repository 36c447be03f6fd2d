/*
 * Wraps an optional VipExpiringTips that is null when not provided.
 */
package com.belrovio.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VipExpiringTipsResult(
    val expiringTips: VipExpiringTips? = null
)
