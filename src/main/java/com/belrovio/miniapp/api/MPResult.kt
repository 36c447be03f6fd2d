package com.belrovio.miniapp.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * versionTimestamp is required, while resources may be absent or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MPResult(
    val versionTimestamp: String, //时间戳
    val resources: List<MPResource>?,
)
