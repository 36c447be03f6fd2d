/*
 * Keeps a disk cache of resource packages described by an MPResult. Each package is downloaded as
 * a file named by its MD5 into a folder named by its product number, then unzipped into a sibling
 * folder with the same MD5 prefixed by an underscore. On construction the saved MPResult is read
 * from preferences and checked against disk. refresh downloads every package through updateItem
 * and adopts the new result only when all succeed. findResource answers lookups from that adopted
 * result, and clearResourceNotInLatest prunes stale folders once a day has passed since the cache
 * time.
 */
package miniapp.cache

import android.os.SystemClock
import app.base.DeviceInfo
import app.cache2.FileCache
import app.foundation.getApplication
import app.imageloader.AppScope
import json.JsonUtil
import app.logging.Logger
import app.network.RetrofitHolder
import com.blankj.utilcode.util.ZipUtils
import com.belrovio.miniapp.base.MPResource
import com.belrovio.miniapp.base.MPResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miniapp.Environment2
import miniapp.load.CacheApi
import miniapp.load.ResourceDownloader
import storage.PrefsStore
import storage.PrefsStores

/**
 * CacheSource 负责处理SourceCache的加载、查找、刷新、清理等核心操作。
 */
class CacheSource(private val env: Environment2) : ResourceCache {
    companion object {
        /**
         * Preference key under which the serialized MPResult is stored.
         */
        const val PREFS_KEY = "mini_program"
    }

    private val TAG = "miniapp.cache"

    private val api = RetrofitHolder.createService(CacheApi::class.java)

    // Preferences holding the serialized MPResult
    private val prefs: Lazy<PrefsStore> = lazy {
        PrefsStores.open(getApplication(), "mp", false, 8192)
    }

    /**
     * 当前缓存就绪的数据
     */
    @Volatile
    private var cache: MPResult? = null

    init {
        val localCache = prefs.value.getString(PREFS_KEY, "")
        cache = if (!localCache.isNullOrBlank()) {
            try {
                JsonUtil.moshi().adapter(MPResult::class.java).fromJson(localCache)
            } catch (e: Exception) {
                // A corrupt entry is logged and treated as no cache, so construction still
                // succeeds.
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        } else {
            null
        }
        Logger.d(TAG, "init mp cache $cache")
        // Runs inside the constructor, so the disk checks happen on whichever thread creates this
        // object.
        checkCacheInvalid()
    }

    /**
     * Checks resources in order, and the first failing one clears the whole preference store and
     * the in-memory cache. The return exits the function, so later resources are not checked.
     * Reason 1 means a missing field or folder, 2 a missing or mismatched package file, and 3 a
     * missing or empty unzip folder.
     */
    private fun checkCacheInvalid() {
        val cache = cache
        // An absent or invalid cache is left untouched; only a valid one is checked against disk.
        if (null == cache || !cache.isValid()) return

        fun clear(reason: Int) {
            prefs.value.edit().clear().apply()
            this@CacheSource.cache = null
            Logger.d(TAG, "checkCacheInvalid clear reason=$reason")
        }

        cache.resources?.forEach { res ->
            val key = res.productNumber
            // dir is only used after the key below is known to be non-blank.
            val dir = File(env.rootDir(), key ?: "")
            if (key.isNullOrBlank()) {
                clear(1)
                return
            }
            val packageNumber = res.packageNumber
            if (packageNumber.isNullOrBlank()) {
                clear(1)
                return
            }
            val name = res.packageMD5
            if (name.isNullOrBlank() || !dir.exists()) {
                clear(1)
                return
            }
            val file = File(dir, name)
            // The package file is named by its MD5, so its content must hash to its own name.
            if (!file.exists() || !FileCache.isMd5Match(file, name)) {
                clear(2)
                return
            }

            // Same layout as updateItem: the unzipped contents live in the underscore-prefixed MD5
            // folder.
            val dest = File(dir, "_$name")
            dest.run {
                if (!exists() || listFiles().isNullOrEmpty()) {
                    clear(3)
                    return
                }
            }
        }
    }

    /**
     * Returns a copy of res whose cached flag says whether the package is on disk and unzipped.
     * Any exception returns res unchanged.
     */
    override suspend fun updateItem(res: MPResource): MPResource {
        return try {
            Logger.d(TAG, "updateItem $res")
            val md5 = res.packageMD5
            val url = res.packageURL
            val code = res.productNumber
            if (md5.isNullOrBlank() || url.isNullOrBlank() || code.isNullOrBlank()) {
                Logger.w(TAG, "cachePackages res key is null $res")
                return res.copy(cached = false)
            }
            val root = File(env.rootDir(), code)
            val fp = File(root, md5)
            val dest = File(root, "_$md5")
            // Canonical path checks reject a product code or MD5 that escapes its parent. For
            // example, code "../x" resolves outside rootDir and is refused.
            if (!isInside(env.rootDir(), root) || !isInside(root, fp) || !isInside(root, dest)) {
                Logger.w(TAG, "cachePackages res path is invalid $res")
                return res.copy(cached = false)
            }
            if (!root.exists()) {
                root.mkdirs()
            }
            // Downloads only when the file is absent or its hash does not match its name;
            // otherwise the existing file is reused.
            if (!fp.exists() || !FileCache.isMd5Match(fp, md5)) {
                val target = ResourceDownloader.download(url, fp)
                if (target?.exists() != true) {
                    return res.copy(cached = false)
                }
                Logger.d(TAG, "cachePackages file download ${target.exists()} ${target.isDirectory} $res")
                // The previous unzip folder is deleted before extracting again.
                if (fp.exists()) {
                    if (dest.exists()) {
                        dest.delete()
                    }
                    ZipUtils.unzipFile(fp, dest)
                    Logger.d(TAG, "unzip complete1 $target")
                }

                // Reporting happens only after a fresh download. An exception here reaches the
                // catch, which returns res without cached set to true.
                reportResource(res)

                Logger.d(TAG, "updateItem complete $res")
                res.copy(cached = true)
            } else {
                Logger.w(TAG, "cachePackages file is already exists $res")
                // An existing, matching package is re-extracted only when its unzip folder is
                // missing or empty.
                if ((!dest.exists() || dest.listFiles().isNullOrEmpty())) {
                    if (dest.exists()) {
                        dest.delete()
                    }
                    ZipUtils.unzipFile(fp, dest)
                    Logger.d(TAG, "unzip complete")
                }

                res.copy(cached = true)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "cachePackages error", e)
            res
        }
    }

    /**
     * Looks up by productCode, but the folder on disk is named by productNumber. The inner return
     * null exits findResource itself. A copy marked cached is returned only when the unzip folder
     * has files.
     */
    override fun findResource(productCode: String): MPResource? {
        return cache?.resources?.firstOrNull { it.productCode == productCode }?.let {
            val root = File(env.rootDir(), it.productNumber?.takeIf { number -> number.isNotBlank() } ?: return null)
            val dest = File(root, "_${it.packageMD5}")
            if (!isInside(env.rootDir(), root) || !isInside(root, dest)) {
                return null
            }
            if (dest.exists() && !dest.listFiles().isNullOrEmpty()) {
                it.copy(cached = true)
            } else null
        }
    }

    /**
     * Runs on IO and ignores null or invalid results. The cache is replaced only when every
     * package is cached. The JSON is written from result, so the stamped cacheTime exists only in
     * the in-memory copy.
     */
    override suspend fun refresh(result: MPResult?) {
        Logger.d(TAG, "refresh cache $result")
        withContext(Dispatchers.IO) {
            if (null != result && result.isValid()) {
                val cacheResult = cachePackages(result)
                Logger.d(TAG, "cache finish result=$cacheResult")
                if (cacheResult) {
                    cache = result.copy(cacheTime = SystemClock.elapsedRealtime())

                    val json: String? = try {
                        JsonUtil.moshi().adapter(MPResult::class.java).toJson(result)
                    } catch (e: Exception) {
                        Logger.e("JsonUtil", "toJson parse failed!!!", e)
                        null
                    }
                    prefs.value.edit().putString(PREFS_KEY, json).apply()
                }
            }
        }

    }

    override fun getVersion(): String {
        // Returns the current cache's versionTimestamp, or an empty string when there is none.
        return cache?.versionTimestamp ?: ""
    }

    override fun clearResourceNotInLatest() {
        // Age in elapsedRealtime milliseconds since the cache was stamped.
        val t = SystemClock.elapsedRealtime() - (cache?.cacheTime ?: 0L)
        Logger.d(TAG, "clearResourceNotInLatest $t $cache")
        if (cache == null) {
            return
        }
        // 24*60*60*1000 = 86,400,000 ms, one day; younger caches are not pruned.
        if (t < 24 * 60 * 60 * 1000) {
            return
        }

        (AppScope).launch(Dispatchers.IO) {
            // Launched on AppScope, so the caller returns before any deletion happens.
            val cacheRoot = env.rootDir()
            val allItemDir = cacheRoot.listFiles()
            val resources = cache?.resources
            if (!allItemDir.isNullOrEmpty() && !resources.isNullOrEmpty()) {
                for (itemDir in allItemDir) {
                    // Folders are matched by productNumber. A folder with no matching resource is
                    // deleted whole.
                    val remote = resources.firstOrNull { it.productNumber == itemDir.name }
                    if (null != remote) {
                        removeOtherVersions(itemDir, remote)
                    } else {
                        FileCache.deleteFile(itemDir)
                    }
                }
                val editor = prefs.value.edit()
                // Only the persisted copy gets the new time; the in-memory cache keeps its old
                // cacheTime.
                val updated = cache?.copy(cacheTime = SystemClock.elapsedRealtime())
                val json: String? = if (updated != null) {
                    try {
                        JsonUtil.moshi().adapter(MPResult::class.java).toJson(updated)
                    } catch (e: Exception) {
                        Logger.e("JsonUtil", "toJson parse failed!!!", e)
                        null
                    }
                } else {
                    null
                }
                editor.putString(PREFS_KEY, json).apply()
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments. The trailing separator stops "/a/bc" from counting as
     * inside "/a/b". The length check rejects the base itself.
     */
    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val filePath = file.canonicalPath
        return filePath.startsWith(prefix) && filePath.length > prefix.length
    }

    /**
     * Keeps children whose name contains the MD5, ignoring case, so both "<md5>" and "_<md5>"
     * survive and everything else is deleted. A null MD5 leaves the folder untouched.
     */
    private fun removeOtherVersions(root: File, remote: MPResource) {
        val children = root.listFiles() ?: return
        if (children.isEmpty()) return
        val name = remote.packageMD5 ?: return

        for (other in children) {
            if (!other.name.contains(name, true)) {
                FileCache.deleteFile(other)
            }
        }
    }

    /**
     * 缓存资源包
     */
    private suspend fun cachePackages(result: MPResult): Boolean {
        // Returns false for an empty list. Packages are updated one after another without stopping
        // at a failure, so every one is attempted.
        val out = result.resources
        if (out.isNullOrEmpty()) {
            return false
        }
        return try {
            var allCached = true
            for (src in out) {
                val resource = updateItem(src)
                if (!resource.cached) {
                    allCached = false
                }
            }
            allCached
        } catch (e: Exception) {
            Logger.e(TAG, "cachePackages ${e.message}", e)
            false
        }
    }

    /**
     * Sends the device id with the resource's product number, versions and package number.
     */
    private suspend fun reportResource(resource: MPResource) {
        val map = mapOf(
            "deviceNumber" to DeviceInfo.getDeviceId(),
            "productNumber" to resource.productNumber,
            "currentVersion" to resource.versions,
            "packageNumber" to resource.packageNumber
        )
        api.report(map)
    }
}
