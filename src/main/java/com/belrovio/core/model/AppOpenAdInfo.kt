/*
 * Holds one app-open ad setup: platform, unit ID, placement, enabled flag and timeout, mapped to
 * JSON through Moshi.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import enums.AdPlacement
import enums.AdPlatform
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppOpenAdInfo(
    val platform: AdPlatform,
    val adUnitId: String,
    val placement: AdPlacement,
    val isEnable: Boolean,
    val timeoutMs: Long,
)
