/*
 * Holds one presigned file entry with its name, upload and download URLs, and expiry.
 */
package com.belrovio.ext.oss

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PreSignFile(
    val filename: String?,
    val uploadURL: String?,
    val downloadURL: String?,
    val expireTime: String?,
)
