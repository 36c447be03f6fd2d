/*
 * Downloads resource files into the file cache, either from a JSON file list the caller passes in
 * or, for pets, from a list fetched from the config API by pet-breed tags. downloadResources
 * tracks its job in downloadJob and cancels the earlier one on each call, while
 * preDownloadResources launches a job that nothing here tracks or cancels. preloadPetResources
 * likewise replaces preloadJob, then reports a statistics event with counts of files found in the
 * cache. registerUserListener ties the pet preload to account events: a user info change restarts
 * it and a sync cancels it.
 */
package app.config

import android.os.SystemClock
import androidx.annotation.MainThread
import app.account.AccountInfo
import app.account.UserInfoListener
import app.cache.DownloadInfo
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.cache2.FileDownloader
import app.imageloader.ImageLoader
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.garnera.base.utils.ext.cancelIfActive
import app.common2.fromJson
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import com.belrovio.core.model.ResourceResult
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ResourceHelper {
    private const val TAG = "tag_resources"

    private var downloadJob: Job? = null
    private var preloadJob: Job? = null

    /**
     * The API service is created on first use through getService, so no service exists until a pet
     * preload reaches its request.
     */
    private val serviceLazy = lazy {
        RetrofitHolder.createService(AppConfigApi::class.java)
    }

    private fun getService() = serviceLazy.value

    fun downloadResources(
        scope: CoroutineScope,
        data: String,
        callback: (() -> Unit)? = null
    ) {
        Logger.d(TAG, "downloadResources data=$data")
        // Cancelling first keeps at most one tracked download, so an earlier call's callback does
        // not run once its job is cancelled.
        cancelDownload()
        downloadJob = scope.launch {
            val startTimeMs = SystemClock.uptimeMillis()

            val infoList = ArrayList<DownloadInfo>()
            // Parsing runs on Default; a null result or null files list leaves infoList empty, and
            // the batch download is still called with zero items.
            withContext(Dispatchers.Default) {
                val resourceResult = data.fromJson<ResourceResult?>()
                resourceResult?.files?.forEach {
                    infoList.add(DownloadInfo(it.fileURL, it.fileMd5))
                }
            }

            // 下载资源
            Logger.i(TAG, "downloadResources start: items=${infoList.size}")
            FileDownloader.batchDownloadFileAwait(infoList, LoadPolicy.Mini, 10)
            // A job cancelled by a newer downloadResources call can still return from the await,
            // so this check stops it before logging and invoking the callback.
            if (!isActive) {
                return@launch
            }

            Logger.i(TAG, "downloadResources finish: timeMs=${SystemClock.uptimeMillis() - startTimeMs}")
            callback?.invoke()
        }
    }

    // 预下载资源，任务不保存，也不会被取消
    fun preDownloadResources(
        scope: CoroutineScope,
        data: String,
        callback: (() -> Unit)? = null
    ) {
        Logger.d(TAG, "preDownloadResources data=$data")
        // The job is not stored, so cancelDownload and cancelPreload never reach it; only
        // cancelling the caller's scope stops it.
        scope.launch {
            val startTimeMs = SystemClock.uptimeMillis()

            val infoList = ArrayList<DownloadInfo>()
            withContext(Dispatchers.Default) {
                val resourceResult = data.fromJson<ResourceResult?>()
                resourceResult?.files?.forEach {
                    infoList.add(DownloadInfo(it.fileURL, it.fileMd5))
                }
            }

            // 预下载资源
            Logger.i(TAG, "preDownloadResources start: items=${infoList.size}")
            FileDownloader.batchDownloadFileAwait(infoList, LoadPolicy.Mini, 0)
            if (!isActive) {
                return@launch
            }

            Logger.i(TAG, "preDownloadResources finish: timeMs=${SystemClock.uptimeMillis() - startTimeMs}")
            callback?.invoke()
        }
    }

    /** 取消下载任务 */
    private fun cancelDownload() {
        downloadJob?.cancelIfActive()
        downloadJob = null
    }

    /** 取消预加载任务 */
    private fun cancelPreload() {
        preloadJob?.cancelIfActive()
        preloadJob = null
    }

    /**
     * 预加载宠物相关资源。
     */
    @MainThread
    fun preloadPetResources() {
        // Pets are read on the calling thread before the launch, so the background block works on
        // this snapshot even if the account changes meanwhile.
        val pets = AccountInfo.getPets()
        Logger.d(TAG, "preloadPetResources pets=$pets")

        // Each call replaces the running preload, so repeated user info changes leave only the
        // latest preload running.
        cancelPreload()
        preloadJob = ImageLoader.scope.launch(Dispatchers.Default) {
            // 1.提取出要预加载的 tags
            val tags = mutableSetOf<String>()
            // The set always holds "egg" plus each distinct breed; pets of breeds cat, cat and dog
            // give the request string "egg,cat,dog".
            tags.add("egg")
            val infoList = ArrayList<DownloadInfo>()

            if (pets != null) {
                for (pet in pets) {
                    tags.add(pet.petBreed)
                }
            }

            if (tags.isEmpty()) {
                Logger.w(TAG, "preloadPetResources cancel: pets=${pets.toString()}")
                return@launch
            }

            val startTimeMs = SystemClock.uptimeMillis()
            val tagsStr = tags.joinToString(",")
            val response = getService().getPreDownloadFiles(tagsStr)
            val resourceResult = response.getValueOrNull()
            // On API failure the report carries apiSuccess 0 and zero counts, with time measured
            // from just before the request.
            if (!response.isSuccess) {
                val timeMs = SystemClock.uptimeMillis() - startTimeMs
                val error = response.toApiErrorInfo()
                Logger.w(TAG, "preloadPetResources getResources fail: tags=$tagsStr, error=$error")
                StatisticsCenter.report(
                    "resource_preload_result",
                    mapOf(
                        "apiSuccess" to "0",
                        "apiReason" to "tags=$tagsStr, error=$error",
                        "totalCount" to "0",
                        "successCount" to "0",
                        "failCount" to "0",
                        "totalTimeMs" to "$timeMs"
                    )
                )
                return@launch
            }

            resourceResult?.files?.forEach {
                infoList.add(DownloadInfo(it.fileURL, it.fileMd5))
            }

            // 2.提取详情数据并下载...
            Logger.i(TAG, "preloadPetResources start: tags=$tagsStr, items=${infoList.size}")
            // 最大并发数限制为一半
            val maxCount = FileDownloader.getMaxParallelCount() / 2
            // The parallel limit is half the downloader's maximum, rounded down by integer
            // division; a maximum of 5 gives 2.
            FileDownloader.batchDownloadFileAwait(infoList, LoadPolicy.Mini, 0, maxCount)

            val timeMs = SystemClock.uptimeMillis() - startTimeMs
            // Success is judged by whether each URL's cache file exists afterwards, so files
            // already cached before this run also count as successes.
            val successCount = infoList.count {
                FileCacheManager.getCacheFile(it.urlValue, LoadPolicy.Mini).exists()
            }
            // With 8 items and 6 cache files present, failCount is 2.
            val failCount = infoList.size - successCount

            Logger.i(TAG, "preloadPetResources finish: timeMs=$timeMs, successCount=$successCount, failCount=$failCount")
            StatisticsCenter.report(
                "resource_preload_result",
                mapOf(
                    "apiSuccess" to "1",
                    "apiReason" to "",
                    "totalCount" to "${infoList.size}",
                    "successCount" to "$successCount",
                    "failCount" to "$failCount",
                    "totalTimeMs" to "$timeMs"
                )
            )
        }
    }

    fun registerUserListener()  {
        // Each call adds another observer; the listener restarts the pet preload on user info
        // change and cancels it on sync.
        AccountInfo.addAccountObserver(object : UserInfoListener {
            override fun onUserInfoChanged(userInfo: UserInfo) {
                preloadPetResources()
                return
            }

            override fun onUserInfoSynced(userInfo: UserInfo, cancelAutoLogin: Boolean) {
                cancelPreload()
                return
            }
        })
    }
}
