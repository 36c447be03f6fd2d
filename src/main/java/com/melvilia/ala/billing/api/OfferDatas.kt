/*
 * Wraps an optional list of OfferData entries, null by default, for Moshi JSON parsing.
 */
package com.melvilia.ala.billing.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OfferDatas(
    val offerSkus: List<OfferData>? = null,
)
