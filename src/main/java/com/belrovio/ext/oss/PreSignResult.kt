package com.belrovio.ext.oss

import androidx.annotation.Keep
import m9.JsonClass

/**
 * A missing "files" key leaves files null, not empty.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PreSignResult(
    val files: List<PreSignFile>?,
)
