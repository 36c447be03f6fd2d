/*
 * Lists the ad channels to try for a rewarded ad, with an optional overall timeout.
 */
package com.melvilia.ala.ui.ad.rewarded

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RewardedAdStrategy(
    val adChannels: List<RewardedAdStrategyItem>,
    val timeoutMs: Long? = null,
) {

    /**
     * Falls back to 30000 ms when no timeout was given.
     */
    fun requireTimeoutMs(): Long = timeoutMs ?: 30000L

}
