/*
 * Holds an optional isPay flag that stays null when the response omits it.
 */
package com.melvilia.ala.billing.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
/** 支付结果响应。 */
@JsonClass(generateAdapter = true)
data class RechargeResult(
    val isPay: Boolean? = null,
)
