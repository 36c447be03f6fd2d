/*
 * Holds the purchase token read from the JSON key "oldPurchasetoken", or null when that key is
 * absent.
 */
package com.melvilia.ala.billing.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OldPurchaseTokenResult(
    @Json(name = "oldPurchasetoken")
    val purchaseToken: String? = null
)
