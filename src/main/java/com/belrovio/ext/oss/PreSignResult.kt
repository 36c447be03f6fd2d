/*
 * Wraps the list of presigned file entries in a response.
 */
package com.belrovio.ext.oss

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PreSignResult(
    val files: List<PreSignFile>?,
)
