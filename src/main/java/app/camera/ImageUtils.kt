/*
 * Builds camera file paths, picks a CameraX aspect ratio, and saves bitmaps as JPEGs to the public
 * gallery, through MediaStore on Android 10 and later and as plain files before that.
 */
package app.camera

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.camera.core.AspectRatio
import app.foundation.getApplication
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Camera photos (taken into the cache, under [photoDir]) and pictures saved to the gallery.
 */
object ImageUtils {

    /**
     * Recomputed on each read from the application's cache folder, so it needs Foundation
     * initialized first.
     */
    val photoDir: File get() = File(getApplication().cacheDir, "camera")

    /** The CameraX ratio, 4:3 or 16:9, closest to the given screen size. */
    fun nearestRatioIndex(width: Int, height: Int): Int {
        // Divides the long side by the short side, so orientation does not matter, and the short
        // side is raised to 1 so zero cannot divide. Example: 1080 by 2400 gives 2.22, which is
        // nearer 16:9 (1.78) than 4:3 (1.33); ties go to 4:3.
        val ratio = max(width, height).toDouble() / min(width, height).coerceAtLeast(1)
        return if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }

    fun createImageFile(): File {
        val dir = photoDir.apply { mkdirs() }
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    /**
     * Writes the bitmap as a JPEG into the public pictures folder (sub folder when not blank).
     * Returns the file on releases that still give file paths, null when saved through MediaStore.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, name: String, folder: String): File? {
        // Each character outside letters, digits, underscore and hyphen becomes an underscore, so
        // "my pet!" is saved as my_pet_.jpg.
        val fileName = "${name.replace(Regex("[^A-Za-z0-9_-]"), "_")}.jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // A blank folder is filtered out, leaving only the Pictures directory.
                put(MediaStore.Images.Media.RELATIVE_PATH, listOf(Environment.DIRECTORY_PICTURES, folder).filter { it.isNotBlank() }.joinToString("/"))
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IllegalStateException("MediaStore insert failed")
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            return null
        }
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder).apply { mkdirs() }
        val file = File(dir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    fun scanMediaFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/jpeg"), null)
    }
}
