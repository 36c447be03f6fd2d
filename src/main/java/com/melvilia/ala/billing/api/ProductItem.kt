/*
 * Describes a purchasable product parsed from JSON; selected and localePrice stay out of JSON and
 * are set only in code.
 */
package com.melvilia.ala.billing.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class ProductItem(
    val productNumber: String,
    val skuNumber: String,
    val price: String,
    val coins: Int,
    val bonusCoins: Int?,
    val channelCode: String,
    val currency: String,
    val sort: Int,
    @Json(ignore = true) var selected: Boolean = false,
    @Json(ignore = true) var localePrice: LocalePrice? = null,
) : Parcelable {
    /**
     * Prefixes the raw price with a dollar sign, so "4.99" gives "$4.99" whatever currency holds.
     */
    val formattedPrice: String get() = "$$price"
}
