/*
 * Resolves an app-bundled asset to a copy on disk, returning an existing cached file when there is
 * one and otherwise handing the copy to AssetCacheWriter. loadAsset builds the cache key and lists
 * the cache directory for a file with exactly that name. On a hit, success runs synchronously on
 * the caller's thread. On a miss, it runs later on a writer pool thread, and only if the copy
 * succeeds.
 */
package app.anim.cache

import android.content.Context
import android.os.Environment
import app.logging.Logger
import java.io.File
import java.security.MessageDigest

object AssetCache {
    // Cached copies are named by the MD5 of the asset's URI.
    fun loadAsset(context: Context, assetFileName: String, success: (File) -> Unit) {
        val vapUri = "file:///assets/$assetFileName"
        val cacheKey = md5Hex(vapUri)
        val fileCacheDirectory = getCacheDirectory(context)
        // listFiles returns null when the directory cannot be listed, and that case is handled the
        // same as a miss.
        val madeMp4File: File? = File(fileCacheDirectory).listFiles()
            ?.firstOrNull { it.name == cacheKey }
        if (madeMp4File != null) {
            Logger.info("AnimPlayer", "$assetFileName find cache file")
            success.invoke(madeMp4File)
            return
        } else {
            AssetCacheWriter.cacheFromAssets(
                context,
                getCacheDirectory(context),
                assetFileName,
                cacheKey,
                success
            )
        }
    }

    private fun getCacheDirectory(context: Context): String {
        // Falls back to shared external storage when the app-specific external directory is
        // unavailable. In both cases files live in a vap subfolder that is created if absent.
        var rootDir = context.getExternalFilesDir(null)?.absolutePath
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory().path
        }
        rootDir += "/vap"
        val file = File(rootDir)
        if (!file.exists()) file.mkdirs()
        return rootDir
    }

    private fun md5Hex(str: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(str.toByteArray(Charsets.UTF_8))
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 yields a
        // 32-character file name.
        return messageDigest.digest().joinToString(separator = "") {
            "%02x".format(it)
        }
    }
}
