package app.storage.media

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import app.diskcache.DiskCache
import app.diskcache.DiskLruCache
import app.foundation.application
import app.logging.Logger
import java.io.File

/**
 * Media cache manager:
 * 1. Prefer external app files dir; fallback to internal if unavailable.
 * 2. Dedicated `media_cache` subdir to keep cache scoped.
 * 3. Track usage via [DiskLruCache]; 2 GB limit on external storage, 1 GB otherwise.
 * Notes:
 * - Provides separate map and temp cache files per URL.
 * - Map = `.map` extension; temp = `.temp` extension.
 */
object MediaCacheManager {
    private const val CACHE_DIR_NAME = "media_cache"
    private const val SMALL_CACHE_BYTES = 1L shl 30 // 1 GB
    private const val LARGE_CACHE_BYTES = 2L shl 30 // 2 GB

    /**
     * The size limit is fixed when usage is first accessed; a later change in mount state does not
     * resize it.
     */
    private val cacheLazy = lazy { DiskLruCache(maxSize = if (isExternalStorageMounted) LARGE_CACHE_BYTES else SMALL_CACHE_BYTES) }

    val diskUsageCache: DiskCache get() = cacheLazy.value

    // External app files dir when mounted, else internal files dir; created if missing
    val cacheDir: File
        get() = if (isExternalStorageMounted) {
            File(appContext.getExternalFilesDir(null), CACHE_DIR_NAME)
        } else {
            File(appContext.filesDir, CACHE_DIR_NAME)
        }.apply {
            // mkdir creates only the last level, so the parent files dir must already exist.
            if (!exists()) mkdir()
        }

    /**
     * A null external dir counts as not mounted.
     */
    val isExternalStorageMounted: Boolean
        get() = appContext.getExternalFilesDir(null)?.let { it ->
            Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        } == true

    val appContext: Context
        get() = application.applicationContext

    /** Returns `.temp` cache file for the given URL. */
    fun getTempFile(url: String): File = createCacheFile(url, "temp")

    /** Returns `.map` cache file for the given URL. */
    fun getMapFile(url: String): File = createCacheFile(url, "map")

    /** Checks for existing temp file; blank URL yields false. */
    fun hasTempFile(url: String?): Boolean = url.isNullOrBlank().not().let { if(it){getTempFile(url!!).exists()}else{false} }

    /** Deletes both temp and map caches for the URL. */
    fun deleteCachedFiles(url: String) {
        // Both files share the MD5 base name of the URL; looking them up also touches usage stats,
        // and missing files are skipped.
        val tempFile = getTempFile(url)
        val mapFile = getMapFile(url)
        tempFile.let { if (it.exists()) it.delete() }
        mapFile.let { if (it.exists()) it.delete() }
    }

    /** Wipes all cached files in cache dir. */
    fun clearCache() { FileUtils.deleteAllInDir(cacheDir) }

    /** Builds a cache file with MD5(url).ext inside cache dir and touches usage stats. */
    private fun createCacheFile(url: String, extension: String): File =
        File(cacheDir, "${EncryptUtils.encryptMD5ToString(url)}.$extension").apply {
            // A failed touch is logged and ignored, so the file is still returned.
            try { diskUsageCache.touch(this) } catch (e: Exception) { Logger.warn("tag_media_cache", "diskUsage touch fail", e) }
        }
}
