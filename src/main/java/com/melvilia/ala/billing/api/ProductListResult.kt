/*
 * Wraps a product list from JSON; list is null when its key is absent.
 */
package com.melvilia.ala.billing.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductListResult(
    val list:List<ProductItem>? = null
)
