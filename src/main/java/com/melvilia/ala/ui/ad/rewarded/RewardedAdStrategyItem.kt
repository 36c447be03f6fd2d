/*
 * Describes one ad channel as a platform name, an ad unit id and an optional timeout.
 */
package com.melvilia.ala.ui.ad.rewarded

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import enums.AdPlatform

@JsonClass(generateAdapter = true)
@Keep
data class RewardedAdStrategyItem(
    val platform: String,
    val adUnitId: String,
    val timeoutMs: Long? = null,
) {

    /**
     * Returns the first AdPlatform whose platformName equals platform exactly, or null if none
     * does.
     */
    fun getRewardedAdPlatform(): AdPlatform? {
        return AdPlatform.entries.find { platform == it.platformName }
    }

    /**
     * Falls back to 10000 ms when no timeout was given.
     */
    fun requireTimeoutMs(): Long = timeoutMs ?: 10000L

}
