/*
 * Holds a guide video's url, size and md5 for Moshi; getCacheUrl prefers a file URI for the
 * locally cached copy over the remote url.
 */
package com.belrovio.core.model

import android.net.Uri
import androidx.annotation.Keep
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GuideVideoInfo(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val md5: String? = null
) {
    fun getCacheUrl(): String? {
        // A null or blank url yields null.
        if (url.isNullOrBlank()) return null
        val file = FileCacheManager.getCacheFile(url, LoadPolicy.Common)
        return if (file.exists() && file.isFile) {
            Uri.fromFile(file).toString()
        } else {
            url
        }
    }
}
