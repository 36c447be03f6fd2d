/*
 * Moshi JSON model with five nullable strings (accessKeyId, accessKeySecret, project, logstore,
 * endpoint), each defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SLSInfo(
    val accessKeyId: String? = null,
    val accessKeySecret: String? = null,
    val project: String? = null,
    val logstore: String? = null,
    val endpoint: String? = null,
)
