/*
 * Result of a coin pickup: a count, coin details and wallet, all required.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.WalletInfo

@JsonClass(generateAdapter = true)
@Keep
data class PickupCoinResult(
    val number: Int,
    val coin: CoinInfo,
    val wallet: WalletInfo,
)
