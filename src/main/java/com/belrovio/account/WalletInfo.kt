/*
 * Holds a wallet's coin count, mapped to and from JSON by Moshi.
 */
package com.belrovio.account

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WalletInfo(
    val coin: Int,
)
