/*
 * Maps each URL to a file in a per-policy folder under the app's internal files directory, and
 * fetches files through FileDownloader. A cache file's name is the MD5 hex of the whole URL plus
 * the extension taken from the URL path, so getCacheFile, deleteCache, getCachedFile and
 * touchCacheFile all resolve the same URL and LoadPolicy to one location. getFile and
 * getImageDrawable are suspend calls that return their result. loadFile and loadImageDrawable
 * launch a coroutine in the owner's lifecycleScope, or in ImageLoader.scope, and report through
 * onSuccess or onFailure. A lazily built DiskLruCache capped at 2 GiB is reached only through
 * getFileCache.
 */
package app.cache

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.cache2.FileDownloader
import app.diskcache.DiskCache
import app.diskcache.DiskLruCache
import app.foundation.getApplication
import app.imageloader.ImageLoader
import app.logging.Logger
import com.blankj.utilcode.util.EncryptUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileCacheManager {

    const val TAG = "tag_file_cache"
    /**
     * The Long literal on the first factor makes the whole product Long, so 2,147,483,648 bytes
     * does not overflow Int.
     */
    const val CACHE_SIZE: Long = 2L * 1024 * 1024 * 1024

    /** 最大缓存2G */
    val cache: Lazy<DiskCache> = lazy {
        // Built on the first read of cache.value, so the cache is not created until getFileCache
        // or touchCacheFile needs it; default lazy is synchronized, so one instance is shared
        // across threads.
        DiskLruCache(CACHE_SIZE)
    }

    /**
     * 删除缓存的文件
     *
     * @param url 被删除的url
     */
    fun deleteCache(url: String?, fileCache: LoadPolicy) {
        // With no URL no file name can be derived, so the method only logs and deletes nothing.
        if (url.isNullOrBlank()) {
            Logger.debug(TAG, "deleteCacheByUrl cancel: url=$url, fileCache=$fileCache")
            return
        }
        // The path is rebuilt from the URL and policy, so it must use the same LoadPolicy as the
        // call that cached the file, or it points at a different folder.
        val cacheFile = getCacheFile(url, fileCache)
        if (cacheFile.exists()) {
            cacheFile.delete()
            Logger.debug(
                TAG,
                "deleteCacheByUrl success: url=$url, fileCache=$fileCache, cacheFile=${cacheFile.absolutePath}"
            )
        } else {
            Logger.debug(
                TAG,
                "deleteCacheByUrl cache: cacheFile not exists, url=$url, fileCache=$fileCache"
            )
        }
    }

    /**
     * 获取缓存路径
     *
     * @param cacheDir 路径名称，用来隔离不同的东西
     * @return 缓存路径
     */
    fun getCacheDir(cacheDir: String): File {
        //根context文件夹
        return getAppContext().filesDir.let { filesDir ->
            File(filesDir, cacheDir).let {
                // This runs on every getCacheFile call, so a policy's folder is created the first
                // time it is used; mkdir makes only this one level under filesDir.
                if (!it.exists()) {
                    it.mkdir()
                }
                it
            }
        }
    }

    /**
     * 获取url对应的缓存文件
     */
    fun getCacheFile(url: String, fileCache: LoadPolicy): File {
        val fileName = "${EncryptUtils.encryptMD5ToString(url)}.${getFileExtension(url)}"
        return File(getCacheDir(fileCache.cacheDir), fileName)
    }

    /**
     * 获取Application
     */
    fun getAppContext(): Context {
        return getApplication().applicationContext
    }

    /** 获取文件缓存索引对象 */
    fun getFileCache(): DiskCache {
        // The first call here builds the DiskLruCache.
        return cache.value
    }

    /**
     * 协程挂起获取文件(在一些任务中进行文件下载)
     *
     * @param url 文件地址
     * @param fileCache 文件仓库信息
     * @param timeout 超时时长
     */
    suspend fun getFile(
        url: String?,
        fileCache: LoadPolicy,
        md5: String? = null,
        timeout: Int = 10,
    ): File? {
        // Returns before the downloader is called, so no work is started for an empty URL.
        if (url.isNullOrBlank()) {
            Logger.warn(TAG, "getFile fail: url=$url, fileCache=$fileCache, md5=$md5")
            return null
        }
        val file =
            FileDownloader.downloadFileAwait(
                url = url,
                fileCache = fileCache,
                md5 = md5,
                timeout = timeout,
            )
        // A null from downloadFileAwait is the only failure signal; this method adds no check of
        // its own.
        if (file != null) {
            Logger.info(TAG, "getFile success: url=$url, fileCache=$fileCache, md5=$md5")
        } else {
            Logger.warn(TAG, "getFile fail: url=$url, fileCache=$fileCache, md5=$md5")
        }
        return file
    }

    /**
     * 獲取url的文件類型，例如url路径为/test.txt，返回txt
     */
    fun getFileExtension(url: String?): String {
        // Null or blank input gives "", the same result as a path with no dot.
        if (url.isNullOrBlank()) {
            return ""
        }
        try {
            val path = Uri.parse(url).path
            if (!path.isNullOrBlank()) {
                // The first dot in the last path segment starts the extension, so "/a.tar.gz" gives
                // "tar.gz". A path without a dot gives "", and the cache file name then ends in a bare ".".
                val name = path.substringAfterLast('/')
                val index = name.indexOf(".")
                return if (index != -1) {
                    name.substring(index + 1, name.length)
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            // Any parse error is logged and falls through to the final return of "".
            Logger.error(TAG, "getFileExtensionFromUrl fail, url=$url", e)
        }
        return ""
    }

    /**
     * 获取url转换的drawable，会将url转文件然后转drawable
     *
     * @param url 图片url
     * @return 返回drawable
     */
    suspend fun getImageDrawable(
        url: String?,
        fileCache: LoadPolicy,
        md5: String? = null,
        timeout: Int = 10,
    ): Drawable? {
        if (url.isNullOrBlank()) {
            Logger.warn(
                TAG,
                "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=url is empty"
            )
            return null
        }
        Logger.info(TAG, "getImageDrawable start: url=$url, fileCache=$fileCache, md5=$md5")
        val file =
            FileDownloader.downloadFileAwait(
                url = url,
                fileCache = fileCache,
                md5 = md5,
                timeout = timeout,
            )
        if (file == null) {
            Logger.warn(
                TAG,
                "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=download fail"
            )
            return null
        }
        // Decoding may read and parse a large file, so it is moved to Dispatchers.IO; the let
        // block only logs and passes the result through unchanged.
        return withContext(Dispatchers.IO) {
            file.toDrawable()
        }.let {
            if (it != null) {
                Logger.info(
                    TAG,
                    "getImageDrawable success: url=$url, fileCache=$fileCache, md5=$md5"
                )
            } else {
                Logger.warn(
                    TAG,
                    "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=file not image"
                )
            }
            it
        }
    }

    /**
     * 若本地不存在则下载并直接返回null, 若本地存在则直接返回结果
     */
    fun getCachedFile(
        url: String?,
        fileCache: LoadPolicy,
        owner: LifecycleOwner? = null,
        onSuccess: ((File) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ): File? {

        // Unlike loadFile, a blank URL here returns null without invoking onFailure.
        if (url.isNullOrBlank()) return null
        val file = getCacheFile(url, fileCache)
        // Existence alone decides a hit. On a hit, the file is returned synchronously and
        // onSuccess is never called.
        if (file.exists()) {
            return file
        } else {
            // md5 and timeout take loadFile's defaults, null and 10. The returned Job is dropped,
            // so the caller can stop the download only through the owner's lifecycle.
            loadFile(url, fileCache, owner = owner, onSuccess = onSuccess, onFailure = onFailure)
            return null
        }
    }

    /**
     * 判断任务是否无效
     */
    fun isLifecycleDestroyed(lifecycleOwner: LifecycleOwner): Boolean {
        // Only DESTROYED counts, so a stopped or paused owner still gets its load started.
        return lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED
    }

    /** 加载文件 */
    fun loadFile(
        url: String?,
        fileCache: LoadPolicy,
        md5: String? = null,
        timeout: Int = 10,
        owner: LifecycleOwner? = null,
        onSuccess: ((File) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ): Job? {

        if (url.isNullOrBlank()) {
            Logger.warn(TAG, "loadFile fail: url=$url, fileCache=$fileCache, md5=$md5")
            onFailure?.invoke()
            return null
        }
        // A destroyed owner's lifecycleScope is already cancelled, so the failure is reported at
        // once, on the caller's thread, rather than by launching into that scope.
        if (owner != null && isLifecycleDestroyed(owner)) {
            Logger.warn(
                TAG,
                "loadFile fail: lifecycle invalid, url=$url, fileCache=$fileCache, md5=$md5"
            )
            onFailure?.invoke()
            return null
        }
        // With an owner, the job is cancelled when the owner is destroyed, and neither callback
        // runs after that; without one, it runs in ImageLoader.scope. Callbacks run on that
        // scope's dispatcher.
        return (owner?.lifecycleScope ?: ImageLoader.scope).launch {
            Logger.info(TAG, "loadFile start: url=$url, fileCache=$fileCache, md5=$md5")
            val file =
                FileDownloader.downloadFileAwait(
                    url,
                    fileCache,
                    md5 = md5,
                    timeout = timeout,
                )
            if (file != null) {
                Logger.info(TAG, "loadFile success: url=$url, fileCache=$fileCache, md5=$md5")
                onSuccess?.invoke(file)
            } else {
                Logger.warn(TAG, "loadFile fail: url=$url, fileCache=$fileCache, md5=$md5")
                onFailure?.invoke()
            }
        }
    }

    /** 加载获得文件对应成drawable */
    fun loadImageDrawable(
        url: String?,
        fileCache: LoadPolicy,
        md5: String? = null,
        timeout: Int = 10,
        owner: LifecycleOwner? = null,
        onSuccess: ((Drawable) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ): Job? {
        if (url.isNullOrBlank()) {
            Logger.warn(
                TAG,
                "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=url is empty"
            )
            onFailure?.invoke()
            return null
        }
        if (owner != null && isLifecycleDestroyed(owner)) {
            Logger.warn(
                TAG,
                "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=lifecycle invalid"
            )
            onFailure?.invoke()
            return null
        }
        // The scope is chosen as in loadFile, with the same cancellation on owner destruction.
        return (owner?.lifecycleScope ?: ImageLoader.scope).launch {
            Logger.info(TAG, "loadImageDrawable start: url=$url, fileCache=$fileCache, md5=$md5")
            val file =
                FileDownloader.downloadFileAwait(
                    url = url,
                    fileCache = fileCache,
                    md5 = md5,
                    timeout = timeout,
                )
            if (file == null) {
                Logger.warn(
                    TAG,
                    "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=download fail"
                )
                onFailure?.invoke()
                // This leaves only the coroutine body; the Job then completes normally.
                return@launch
            }
            // After withContext returns, execution is back on the launching scope's dispatcher, so
            // both callbacks are invoked there and not on IO.
            val drawable = withContext(Dispatchers.IO) { file.toDrawable() }
            if (drawable != null) {
                Logger.info(
                    TAG,
                    "loadImageDrawable success: url=$url, fileCache=$fileCache, md5=$md5"
                )
                onSuccess?.invoke(drawable)
            } else {
                Logger.warn(
                    TAG,
                    "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=file not image"
                )
                onFailure?.invoke()
            }
        }
    }

    /** 文件转类型drawable */
    @WorkerThread
    fun File?.toDrawable(): Drawable? {
        // Stays null for a null receiver, a missing file, a file that cannot be decoded or a
        // thrown exception; callers treat every case as "file not image".
        var drawable: Drawable? = null
        if (this != null && this.exists()) {
            try {
                // createFromPath returns null when the file cannot be decoded as an image, without
                // throwing.
                drawable = Drawable.createFromPath(this.absolutePath)
            } catch (e: Exception) {
                Logger.error(TAG, "file to drawable fail", e)
            }
        }
        return drawable
    }

    /**
     * 更新对应链接缓存文件的LRU
     *
     * @param url 文件url
     */
    fun touchCacheFile(url: String, fileCache: LoadPolicy): File {
        // The path is computed whether or not the file exists, and it is returned even when touch
        // fails.
        val file = getCacheFile(url, fileCache)
        try {
            // Any exception from touch is logged and swallowed, so a failed LRU update never
            // reaches the caller.
            FileCacheManager.getFileCache().touch(file)
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "touchCacheFileFromUrl fail, url=$url, fileCache=$fileCache",
                e,
            )
        }
        return file
    }
}
