/*
 * A Moshi-serialized model with an optional rewarded ad unit id that defaults to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdUnitInfo(
    val rewardedAdUnitId: String? = null
)
