package com.belrovio.account

import androidx.annotation.Keep

import moshi.JsonClass

/**
 * coin has no default, so input without "coin" fails to parse.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WalletInfo(
    val coin: Int,
)
