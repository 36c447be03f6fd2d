/*
 * Describes one file by four strings that are required and non-null; Moshi generates its adapter.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ResourceInfo(
    val fileURL: String,
    val fileMd5: String,
    val fileSlug: String,
    val fileTag: String
)
