/*
 * An optional slug and voice URL, both null by default, read from JSON by Moshi.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VoiceResource(
    val slug: String? = null,
    val voiceURL: String? = null,
)
