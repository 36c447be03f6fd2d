package com.melvilia.ala.ui.ad.rewarded

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * data: {
 *     "strategy": {
 *         "adChannels": [ ... ],
 *         "timeoutMs": ...
 *     }
 * }
 */
@Keep
@JsonClass(generateAdapter = true)
data class RewardedAdStrategyResult(val strategy: RewardedAdStrategy)
