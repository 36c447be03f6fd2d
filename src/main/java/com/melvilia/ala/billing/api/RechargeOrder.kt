/*
 * Holds the one required order number string read from a recharge response.
 */
package com.melvilia.ala.billing.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
/** 充值下单响应。 */
@JsonClass(generateAdapter = true)
data class RechargeOrder(
    val orderNumber: String,
)
