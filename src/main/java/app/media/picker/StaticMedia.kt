/*
 * Holds one picked media item, all fields optional, plus derived preview, File and Uri accessors.
 */
package app.media.picker

import android.net.Uri
import java.io.File

data class StaticMedia(
    val path: String? = null,
    val mimeType: String? = null,
    val fileSize: Long? = null,
    val remoteURL: String? = null,
    val thumbnail: String? = null
) {

    val contentType get() = mimeType

    val previewPath get() = if (mimeType?.contains("video") == true) thumbnail else path

    val file: File?
        get() {
            // A null, empty or blank path, or one naming a missing file or a directory, yields
            // null.
            val p = path ?: return null
            if (p.isBlank()) return null
            val f = File(p)
            return f.takeIf { it.exists() && it.isFile }
        }

    val uri: Uri? get() = file?.let { Uri.fromFile(it) }
}
