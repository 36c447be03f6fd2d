/*
 * Holds a widget background as a color, a static image address, an in-memory drawable or a dynamic
 * image address. It also says whether two backgrounds match and whether one points at a local
 * file. The matching check and both file checks look at staticURL before dynamicURL.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.drawable.Drawable

import com.google.errorprone.annotations.Keep

import app.logging.Logger

import java.io.File
import java.net.URI

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BackgroundInfo(
    var staticURL: String? = null,
    val color: String? = null,
    @Json(ignore = true)  // 不序列化，仅存内存
    var staticDrawable: Drawable? = null,
    val dynamicURL: String? = null) {

    /**
     * Any one shared non-null field is enough, so two backgrounds with the same color but
     * different URLs count as the same; a null other gives false.
     */
    fun isSameBackground(other: BackgroundInfo?): Boolean {
        if (color != null && color == other?.color) {
            return true
        }
        if (staticURL != null && staticURL == other?.staticURL) {
            return true
        }
        return dynamicURL != null && dynamicURL == other?.dynamicURL
    }

    fun getExternalFile(): File? {
        try {
            if (staticURL != null && staticURL!!.startsWith("file")) {
                // A malformed string or a URI that File cannot accept throws, and the catch below
                // logs it and returns null.
                return File(URI.create(staticURL!!))
            }
            if (dynamicURL != null && dynamicURL.startsWith("file")) {
                return File(URI.create(dynamicURL))
            }
        } catch (e: Exception) {
            Logger.e("tag","getExternalFile fail",e)
        }
        return null
    }

    /**
     * Checks only the "file" prefix without parsing, so it can be true even when getExternalFile
     * returns null.
     */
    fun hasLocalFile(): Boolean {
        if (staticURL != null && staticURL!!.startsWith("file")) {
            return true
        }
        if (dynamicURL != null && dynamicURL.startsWith("file")) {
            return true
        }
        return false
    }
}
