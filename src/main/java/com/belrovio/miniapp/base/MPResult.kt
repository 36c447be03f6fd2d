/*
 * Holds a version stamp, a cache time and a resource list; isValid requires a non-blank stamp and
 * at least one resource.
 */
package com.belrovio.miniapp.base

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MPResult(
    val versionTimestamp: String?,
    val resources: List<MPResource>?,
    val cacheTime: Long?
) {
    fun isValid(): Boolean {
        return !versionTimestamp.isNullOrBlank() && !resources.isNullOrEmpty()
    }
}
