/*
 * Holds an optional ad info and ad strategy, both null by default.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AppOpenAdResult(
    val appOpenAdInfo: AppOpenAdInfo? = null,
    val appOpenAdStrategy: AppOpenAdStrategy? = null,
)
