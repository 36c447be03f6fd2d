/*
 * Wraps an optional GuideVideoInfo as the single JSON property guideVideoInfo.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GuideVideoResult(
    val guideVideoInfo: GuideVideoInfo? = null
)
