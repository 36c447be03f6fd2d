/*
 * Downloads remote files into cache locations chosen by FileCacheManager, using okdownload tasks.
 * downloadFile is the callback core: it checks the url, cancels any task aimed at the same cache
 * file, and enqueues a new one. When that task ends, the file is checked against the optional md5
 * on a download executor, and the result is reported on the main thread. downloadFileAwait wraps
 * this as a suspend call that first returns an already cached, matching file. Both batch methods
 * send their items through downloadFileAwait in sequential batches of parallel downloads. The
 * default batch size is the processor count plus one, and applyMaxParallelCount gives the same
 * value to the library's dispatcher.
 */
package app.cache2

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.cache.DownloadInfo
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.dispatch.AppDispatchers
import app.dispatch.AppExecutors
import app.imageloader.AppScope
import app.imageloader.isHttpUrl
import com.garnera.base.utils.ext.isLifecycleDestroyed
import app.logging.Logger
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.*
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener2

/**
 * 文件下载工具。
 *
 * 注意：
 * 1. downloadFile：以回调方式返回结果，回调在主线程执行。
 * 2. batchDownloadFile：有 LifecycleOwner 时跟随其生命周期取消，按 batchParKey 分批并行下载。
 */
object FileDownloader {
    const val TAG = "tag_downloader"
    /**
     * Computed on first use as processors plus one, for example 9 on an eight-core device; the
     * getter gets its own JVM name so it does not clash with getMaxParallelCount below.
     */
    @get:JvmName("maxParallelCountLazy")
    private val maxParallelCount by lazy { Runtime.getRuntime().availableProcessors() + 1 }

    /**
     * 批量下载文件
     * @param items 待下载的项列表，每项包含 url 和可选的 md5
     * @param fileCache 缓存类型值
     * @param priority 优先级
     * @param batchParKey 批处理并发数，默认按 CPU 核心数+1
     * @param lifecycleOwner 生命周期持有者，用于绑定协程作用域
     * @param onAllFinish 所有下载任务完成后的回调。
     */
    fun batchDownloadFile(
            items: List<DownloadInfo>?,
            fileCache: LoadPolicy,
            priority: Int = 10,
            batchParKey: Int = maxParallelCount,
            lifecycleOwner: LifecycleOwner? = null,
            onAllFinish: (() -> Unit)? = null
    ): Job? {
        // Null or empty input finishes at once: onAllFinish runs synchronously on the calling
        // thread, which need not be main, and no Job is returned.
        if (items.isNullOrEmpty()) {
            Logger.w(
                    TAG,
                    "batchDownloadFile fail: items=$items, fileCache=${fileCache}"
            )
            onAllFinish?.invoke()
            return null
        }
        // A destroyed owner is handled like empty input, because its lifecycleScope is already
        // cancelled and a job launched there would never reach onAllFinish.
        if (lifecycleOwner?.isLifecycleDestroyed == true) {
            Logger.w(
                    TAG,
                    "batchDownloadFile fail: lifecycle invalid, items=$items, fileCache=${fileCache}"
            )
            onAllFinish?.invoke()
            return null
        }
        Logger.d(TAG, "batchDownloadFile start: items=$items, fileCache=${fileCache}")
        val startTime = SystemClock.uptimeMillis()
        // Without an owner the job runs in AppScope, so no lifecycle cancels it.
        val scope = lifecycleOwner?.lifecycleScope ?: AppScope
        // Batches run one after another, and the items inside a batch run in parallel. awaitAll
        // holds back the next batch until the slowest item ends, so 10 items with batchParKey 4
        // run as 4, 4, then 2. batchParKey must be positive, or chunked throws. Each result is
        // ignored, so onAllFinish fires whether the downloads succeed or fail, but not if the job
        // is cancelled first.
        return scope.launch(Dispatchers.IO) {
            // 先分批并发下载，每批数量不超过 batchParKey
            items.chunked(batchParKey).forEach { batch ->
                batch.map { item ->
                    async {
                        downloadFileAwait(
                                url = item.urlValue,
                                fileCache = fileCache,
                                md5 = item.md5Value,
                                priority = priority
                        )
                    }
                }.awaitAll()
            }

            // 最后在主线程回调结果
            withContext(Dispatchers.Main) {
                // The elapsed time covers all batches and is measured with uptime, which does not
                // count deep sleep.
                val endTime = SystemClock.uptimeMillis()
                Logger.d(
                        TAG,
                        "batchDownloadFile finish: items=$items, fileCache=${fileCache}, useTimeMs=${endTime - startTime}"
                )
                onAllFinish?.invoke()
            }
        }
    }

    /**
     * 批量下载文件
     * @param items 待下载的项列表，每项包含 url 和可选的 md5
     * @param cacheTypeValue 缓存类型值
     * @param priority 优先级
     * @param batchParKey 批处理并发数，默认按 CPU 核心数+1
     */
    suspend fun batchDownloadFileAwait(
            items: List<DownloadInfo>?,
            cacheTypeValue: LoadPolicy,
            priority: Int = 10,
            batchParKey: Int = maxParallelCount
    ) {
        // coroutineScope makes this call wait for every child download, and cancelling the caller
        // also cancels those downloads.
        coroutineScope {
            if (items.isNullOrEmpty()) {
                Logger.w(
                        TAG,
                        "batchDownloadFileAwait fail: items=$items, fileCache=${cacheTypeValue}"
                )
                return@coroutineScope
            }
            Logger.d(
                    TAG,
                    "batchDownloadFileAwait start: items=$items, fileCache=${cacheTypeValue}"
            )
            val startTimeMs = SystemClock.uptimeMillis()

            // Batches the same way as batchDownloadFile, but the caller is suspended instead of
            // being handed a Job, and there is no completion callback.
            withContext(Dispatchers.IO) {
                // 先分批并发下载，每批数量不超过 batchParKey
                items.chunked(batchParKey).forEach { batch ->
                    batch.map { item ->
                        async {
                            downloadFileAwait(
                                    url = item.urlValue,
                                    fileCache = cacheTypeValue,
                                    md5 = item.md5Value,
                                    priority = priority
                            )
                        }
                    }.awaitAll()
                }
            }
            val endTime = SystemClock.uptimeMillis()
            Logger.d(
                    TAG,
                    "batchDownloadFileAwait finish: items=$items, fileCache=${cacheTypeValue}, useTimeMs=${endTime - startTimeMs}"
            )
        }
    }

    /**
     * 取消与该 url 和目标文件对应的下载任务
     */
    fun cancelDownload(url: String, destFile: File) {
        // Cancels through a freshly built task with the same url and destination, so it reaches a
        // running task only when the library treats those values as the same task.
        DownloadTask.cancel(arrayOf(DownloadTask.Builder(url, destFile).build()))
    }

    /**
     * 构建下载任务
     */
    fun createDownloadTask(
            url: String,
            destFile: File,
            priority: Int = 10
    ): DownloadTask.Builder {
        // The builder is returned unbuilt so callers can change settings before build(); one
        // connection means the download is not split into blocks.
        return DownloadTask.Builder(url, destFile).apply {
            // 请求头要求不使用缓存，从源地址拉取文件
            addHeader("Cache-Control", "no-cache")
            setPassIfAlreadyCompleted(true)
            setPriority(priority)
            setConnectionCount(1)
        }
    }

    /**
     * 下载文件 (异步回调版本)
     * - 结果在主线程回调。
     */
    fun downloadFile(
            url: String,
            fileCache: LoadPolicy,
            md5: String? = null,
            priority: Int = 10,
            onSuccess: ((file: File) -> Unit)? = null,
            onFailure: (() -> Unit)? = null
    ): DownloadTask? {
        // A non-http url fails synchronously on the calling thread before any task exists, and the
        // null return is what downloadFileAwait checks for.
        if (!url.isHttpUrl()) {
            Logger.w(
                    TAG,
                    "downloadFile fail: url=$url, fileCache=${fileCache}, md5=$md5, cause=url invalid"
            )
            onFailure?.invoke()
            return null
        }

        val cacheFile = FileCacheManager.getCacheFile(url, fileCache)
        // Any task already aimed at this cache file is cancelled before the new one is enqueued,
        // so two tasks do not write one file.
        cancelDownload(url, cacheFile)
        val task = createDownloadTask(url, cacheFile, priority).build()
        Logger.d(TAG, "downloadFile start: url=$url, fileCache=${fileCache}, md5=$md5")
        task.enqueue(object : DownloadListener2() {
            override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?
            ) {
                // 在下载执行器中处理结果，被拒绝时回调失败
                AppExecutors.executeSafely({
                    // COMPLETED keeps the file only when deleteIfMismatch returns it and treats a
                    // null result as an invalid file; every other end cause, cancellation
                    // included, deletes the cache file. Both branches report on the main thread.
                    when (cause) {
                        EndCause.COMPLETED -> {
                            // 成功
                            val file = FileCache.deleteIfMismatch(cacheFile, md5)
                            if (file != null) {
                                AppExecutors.runOnMainThread {
                                    Logger.d(
                                            TAG,
                                            "downloadFile success: url=$url, fileCache=${fileCache}, md5=$md5"
                                    )
                                    onSuccess?.invoke(file)
                                }
                            } else {
                                AppExecutors.runOnMainThread {
                                    Logger.w(
                                            TAG,
                                            "downloadFile fail: url=$url, fileCache=${fileCache}, md5=$md5, cause=file invalid"
                                    )
                                    onFailure?.invoke()
                                }
                            }
                        }
                        else -> {
                            // 失败
                            FileCache.deleteFile(cacheFile)
                            AppExecutors.runOnMainThread {
                                Logger.e(
                                        TAG,
                                        "downloadFile fail: url=$url, fileCache=${fileCache}, md5=$md5, cause=$cause",
                                        realCause
                                )
                                onFailure?.invoke()
                            }
                        }
                    }
                }, AppExecutors.downloadExecutor, {
                    // Runs when downloadExecutor rejects the work, so the caller still gets a
                    // failure callback.
                    AppExecutors.runOnMainThread {
                        Logger.e(
                                TAG,
                                "downloadFile fail: url=$url, fileCache=${fileCache}, md5=$md5, cause=rejected",
                                realCause
                        )
                        onFailure?.invoke()
                    }
                })
            }

            override fun taskStart(task: DownloadTask) {
                // 开始时无需处理
            }
        })
        // The task is returned so callers can cancel it; null comes back only for an invalid url.
        return task
    }

    /**
     * 下载文件，失败时返回空。先检查缓存，缓存无效时再下载。
     */
    suspend fun downloadFileAwait(
            url: String,
            fileCache: LoadPolicy,
            md5: String? = null,
            priority: Int = 10,
            timeout: Int? = null
    ): File? {
        // 先尝试从缓存中直接返回文件
        val cacheFile = withContext(AppDispatchers.downloadScope) {
            // The file from touchCacheFile is checked against md5 on AppDispatchers.downloadScope,
            // and a null result means the file must be downloaded.
            FileCache.deleteIfMismatch(
                    FileCacheManager.touchCacheFile(url, fileCache),
                    md5
            )
        }
        // A usable cached file returns before any timeout applies. Otherwise the timeout in
        // seconds becomes milliseconds as a Long, so a null timeout gives Int.MAX_VALUE * 1000 =
        // 2,147,483,647,000 ms without Int overflow.
        if (cacheFile != null) {
            Logger.d(
                    TAG,
                    "downloadFileAwait: return cache file, url=$url, fileCache=${fileCache}, md5=$md5"
            )
            return cacheFile
        }

        // A null task means downloadFile already ran onFailure synchronously and resumed with
        // null. The isActive guards keep the continuation from being resumed twice, which would
        // throw IllegalStateException.
        // A timeout, in seconds, gives null and cancels the task, as a cancelled coroutine does.
        return withTimeoutOrNull((timeout ?: Int.MAX_VALUE) * 1000L) { suspendCancellableCoroutine { cont ->
            val task = downloadFile(
                    url = url,
                    fileCache = fileCache,
                    md5 = md5,
                    priority = priority,
                    onSuccess = { file ->
                        if (cont.isActive) {
                            // downloadFile calls this on the main thread, and the file goes back
                            // to the suspended caller.
                            cont.resume(file)
                        }
                    },
                    onFailure = {
                        if (cont.isActive) {
                            // Reached on an md5 mismatch, on any end cause other than COMPLETED,
                            // and when the executor rejects the work.
                            cont.resume(null)
                        }
                    }
            )

            // 启动失败时直接返回 null
            if (task == null) {
                if (cont.isActive) {
                    cont.resume(null)
                }
                return@suspendCancellableCoroutine
            }

            // Registered only once a task exists, so a timeout or a cancelled caller also cancels
            // the running download.
            cont.invokeOnCancellation {
                // 协程取消时，取消下载任务
                task.cancel()
            }
        } }
    }

    /**
     * Exposes the lazy default batch size, for example 5 on a four-core device.
     */
    fun getMaxParallelCount(): Int = maxParallelCount

    /**
     * 应用最大并发下载任务数
     */
    fun applyMaxParallelCount() {
        try {
            // Gives the library's dispatcher the same limit used as the default batch size, so a
            // full batch can run at once; an exception is logged and not rethrown.
            DownloadDispatcher.setMaxParallelRunningCount(getMaxParallelCount())
            Logger.i("tag_file_cache", "setMaxParallelRunningCount count=${getMaxParallelCount()}")
        } catch (e: Exception) {
            Logger.e(TAG, "setMaxParallelRunningCount fail", e)
        }
    }
}
