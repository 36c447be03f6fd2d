/*
 * Wraps a single nullable deep link string for JSON parsing.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class InviteDeepLinkResult(
    val deepLink: String?,
)
