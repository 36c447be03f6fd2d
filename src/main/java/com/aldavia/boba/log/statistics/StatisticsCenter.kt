/*
 * Collects analytics events in an in-memory queue and uploads them in batches through
 * EventTrackingApi. Batches that fail, or that are sent while offline, are saved to a JSON retry
 * file in the cache directory. Reading that file later empties it and sends the items again.
 * pendingLock guards the queue and cacheLock guards the file, and the blocking file work runs on
 * IO dispatcher threads. The flush when the process goes to the background, and the retry of
 * cached items, only happen after registerLifecycleObserver has been called.
 */
package com.aldavia.boba.log.statistics

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.aldavia.boba.log.statistics.StatisticsCallback
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.aldavia.boba.log.gson.DataTypeAdapter
import com.aldavia.boba.log.gson.MapDeserializerDoubleAsIntFix
import app.imageloader.AppScope
import app.foundation.getApplication
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger
import app.network.metrics.RequestIdCache
import app.network.toApiErrorInfo
import app.log.EventTrackingApi

@SuppressLint("MissingPermission")
object StatisticsCenter : LifecycleEventObserver {
    const val TAG: String = "tag_statistics"
    /**
     * Queue size that triggers an upload when a flush is not forced; also the chunk size for each
     * request.
     */
    const val MAX_ITEM_COUNT: Int = 10 // 最多10个事件一起上传
    /**
     * The save keeps at most this many items, the newest by event_time, and drops the rest.
     */
    const val MAX_CACHE_ITEM_COUNT: Int = 2000
    /**
     * Each read of the cache for upload increments retryCount; the next save drops items whose
     * count has reached this value.
     */
    const val MAX_RETRY_COUNT: Int = 3
    /**
     * The age test uses the absolute difference from the current time, so events stamped more than
     * a day in the future are also dropped.
     */
    const val MAX_EVENT_AGE_MS: Long = 24 * 60 * 60 * 1000 // 一天

    private val pendingItems = LinkedList<StatisticsItem>()
    private val pendingLock = Any()
    private val cacheLock = Any()
    /**
     * Copy-on-write lets notifyCallbacks iterate while callbacks are added or removed from other
     * threads.
     */
    private val callbacks = CopyOnWriteArrayList<StatisticsCallback>()

    /**
     * Used only to write and read the retry cache file, with custom adapters registered for map
     * types.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(object : TypeToken<Map<String?, Any?>?>() {}.getType(), DataTypeAdapter())
            .registerTypeAdapter(MutableMap::class.java, MapDeserializerDoubleAsIntFix())
            .create()
    }
    private val itemListType: Type by lazy {
        object : TypeToken<List<StatisticsItem>>() {}.getType()
    }

    /**
     * Runs entirely under pendingLock. It queues the item, calls every callback synchronously on
     * the caller's thread, and may start an upload before returning the created item.
     */
    fun addEvent(
        eventName: String,
        eventParams: Map<String, Any?> = emptyMap(),
        immediately: Boolean = false
    ) = synchronized(pendingLock) {
        val item = StatisticsItem(
            event_name = eventName,
            event_params = eventParams,
        )
        pendingItems.addLast(item)
        Log.v(TAG, "addEvent eventName=$eventName, eventParams=$eventParams, size=${pendingItems.size}")
        notifyCallbacks(item)
        tryUploadEvents(immediately)
        item
    }

    /**
     * This and the trackEvent, track, reportEvent, report and onEvent functions below forward
     * their arguments unchanged to addEvent.
     */
    fun logEvent(eventName: String, eventParams: Map<String, Any?> = emptyMap(), immediately: Boolean = false) = addEvent(eventName, eventParams, immediately)

    /** fbEvent also logs the event to Facebook App Events. */
    fun trackEvent(eventId: String, dataMap: Map<String, Any?> = emptyMap(), immediately: Boolean = false, fbEvent: Boolean = false) = addEvent(eventId, dataMap, immediately).also {
        // Runs after the event is already queued; bundleOf throws for value types a Bundle cannot
        // hold.
        if (fbEvent) AppEventsLogger.newLogger(getApplication()).logEvent(eventId, bundleOf(*dataMap.toList().toTypedArray()))
    }

    fun track(eventId: String, keyValues: Map<String, Any?> = emptyMap(), immediately: Boolean = false) = addEvent(eventId, keyValues, immediately)

    fun reportEvent(eventName: String, eventParams: Map<String, Any?> = emptyMap(), immediately: Boolean = false) = addEvent(eventName, eventParams, immediately)

    fun report(event: String, params: Map<String, Any?> = emptyMap(), immediately: Boolean = false) = addEvent(event, params, immediately)

    fun onEvent(event: String, params: Map<String, Any?> = emptyMap(), immediately: Boolean = false) = addEvent(event, params, immediately)

    fun addCallback(callback: StatisticsCallback) {
        // addIfAbsent keeps a callback from being registered twice, so it is never notified twice
        // per event.
        callbacks.addIfAbsent(callback)
    }

    fun registerLifecycleObserver() {
        // Observing the process lifecycle means ON_STOP arrives when the whole app goes to the
        // background, not when a single screen stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@StatisticsCenter)
        H5StatisticsCenter.registerLifecycleObserver()
    }

    private fun notifyCallbacks(item: StatisticsItem) {
        for (callback in callbacks) {
            callback.onEvent(item)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // Sends every pending item regardless of count, then retries the cached items if a
                // network is available.
                tryUploadEvents(true)
                if (NetworkUtils.isConnected()) {
                    tryUploadCacheEvents()
                }
            }

            else -> {}
        }
    }

    fun removeCallback(callback: StatisticsCallback) {
        callbacks.remove(callback)
    }

    /**
     * Example: with flushAll false, nine queued items stay queued, and the tenth addEvent uploads
     * all ten. The queue is copied into a new list and cleared under the lock, so the upload owns
     * its own list while new events keep arriving.
     */
    private fun tryUploadEvents(flushAll: Boolean = false) = synchronized(pendingLock) {
        if (flushAll) {
            if (pendingItems.isNotEmpty()) {
                Log.v(TAG, "tryUploadEvents size=${pendingItems.size}: ignore max item count")
                ArrayList<StatisticsItem>().run {
                    addAll(pendingItems)
                    pendingItems.clear()
                    uploadEvents(this)
                }
            }
        } else {
            if (pendingItems.size >= MAX_ITEM_COUNT) {
                Log.v(TAG, "tryUploadEvents size=${pendingItems.size}: exceeds max item count")
                ArrayList<StatisticsItem>().run {
                    addAll(pendingItems)
                    pendingItems.clear()
                    uploadEvents(this)
                }
            }
        }
    }

    /**
     * Reading the cache empties the file, so these items exist only in memory until the upload
     * either succeeds or saves them again with the higher retryCount.
     */
    fun tryUploadCacheEvents() {
        dispatchTask {
            val items: List<StatisticsItem> = getStatisticsItemsFromCache()
            if (items.isNotEmpty()) {
                Log.i(TAG, "tryUploadCacheEvents size=${items.size}")
                items.forEach {
                    it.retryCount ++
                }
                uploadEvents(items)
            }
        }
    }

    /**
     * Offline, the whole list goes to the cache. Online, it is split into chunks of
     * MAX_ITEM_COUNT, and each chunk is posted on its own; for example, 25 items become requests
     * of 10, 10 and 5. Only failed chunks are cached, and successful ones are discarded.
     */
    private fun uploadEvents(items: List<StatisticsItem>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        Log.v(TAG, "doUploadEvents size=${items.size}")
        AppScope.launch(Dispatchers.IO) {
            if (!NetworkUtils.isConnected()) {
                dispatchTask {
                    saveStatisticsItemsToCache(items)
                }
                return@launch
            }
            items.chunked(MAX_ITEM_COUNT).forEach { chunkItems: List<StatisticsItem> ->
                val api = EventTrackingApi.service
                val requestId = RequestIdCache.newRequestId()
                val result = api.postEvent(
                    requestId = requestId,
                    body = StatisticsBody(
                        source = "app",
                        events = chunkItems
                    )
                )
                if (result.isSuccess()) {
                    Logger.info(TAG, "doUploadEvents success")
                } else {
                    Logger.warn(TAG, "doUploadEvents fail: ${result.toApiErrorInfo()}")
                    dispatchTask {
                        saveStatisticsItemsToCache(chunkItems)
                    }
                }
            }
        }
    }

    /**
     * Creates the empty file on first use, so later reads never find it missing.
     */
    private fun getRetryCacheFile() = File(getApplication().cacheDir, "statistics_retry_cache").apply {
        if (!exists()) {
            createNewFile()
        }
    }

    @WorkerThread
    private fun saveStatisticsItemsToCache(list: List<StatisticsItem>) {
        // The read below empties the file, so the write rewrites the full merged set. Example:
        // 1990 cached items plus 20 new ones, all within the retry and age limits, give 2010;
        // these are sorted newest first and cut to 2000. If anything throws, the error is logged
        // and nothing is written back.
        synchronized(cacheLock) {
            val startTime = SystemClock.uptimeMillis()
            val listCopy = ArrayList<StatisticsItem>()
            var count = 0
            try {
                listCopy.addAll(getStatisticsItemsFromCache())
                listCopy.addAll(list)

                val currentTime = System.currentTimeMillis()
                var result = listCopy
                    .filter {
                        it.retryCount < MAX_RETRY_COUNT &&
                        abs(currentTime - it.event_time) <= MAX_EVENT_AGE_MS
                    }
                    .sortedByDescending {
                        it.event_time
                    }
                if (result.size > MAX_CACHE_ITEM_COUNT) {
                    result = result.subList(0, MAX_CACHE_ITEM_COUNT)
                }
                count = result.size
                // toJson2 yields an empty string on failure, which leaves the file empty.
                val json = result.toJson2()
                getRetryCacheFile().writeText(json)
            } catch (e: Throwable) {
                Log.w(TAG, "saveStatisticsItemsToCache fail", e)
            }
            val usedTime = SystemClock.uptimeMillis() - startTime
            Log.i(TAG, "saveStatisticsItemsToCache: usedTime=$usedTime, totalItemCount=$count")
        }
    }

    @WorkerThread
    private fun getStatisticsItemsFromCache(): MutableList<StatisticsItem> {
        val result = ArrayList<StatisticsItem>()
        synchronized(cacheLock) {
            val startTime = SystemClock.uptimeMillis()
            try {
                val json = getRetryCacheFile().readText()
                // The file is cleared before parsing, as soon as its text looks like a JSON array,
                // so each cached item is handed out once; content that fails to parse is logged
                // and lost. Any other content is also cleared. The save path calls this while
                // already holding cacheLock, and the lock is reentrant on the same thread.
                if (json.isNotBlank() && json.startsWith("[") && json.endsWith("]")) {
                    getRetryCacheFile().writeText("")
                    runCatching<MutableList<StatisticsItem>?> {
                        gson.fromJson<MutableList<StatisticsItem>>(json, itemListType)
                    }.onFailure {
                        Log.w(TAG, "getStatisticsItemsFromCache fail", it)
                    }.getOrNull().let { items: MutableList<StatisticsItem>? ->
                        if (!items.isNullOrEmpty()) {
                            result.addAll(items)
                        }
                    }
                } else {
                    getRetryCacheFile().writeText("")
                }
            } catch (e: Throwable) {
                Log.w(TAG, "getStatisticsItemsFromCache fail", e)
                runCatching {
                    getRetryCacheFile().writeText("")
                }
            }
            val usedTime = SystemClock.uptimeMillis() - startTime
            Log.v(TAG, "getStatisticsItemsFromCache size: ${result.count()}, usedTime=$usedTime")
        }
        return result
    }

    /**
     * Returns an empty string for a null receiver or when Gson throws, instead of propagating the
     * error.
     */
    private fun Any?.toJson2(): String {
        if (this == null) {
            return ""
        }
        return try {
            gson.toJson(this)
        } catch (e: Throwable) {
            Log.w("tag", "toJson fail", e)
            ""
        }
    }

    /**
     * Hands the block straight to the IO dispatcher without starting a coroutine, so it is not
     * tied to AppScope or to any cancellation.
     */
    private fun dispatchTask(block: () -> Unit) =
        Dispatchers.IO.dispatch(EmptyCoroutineContext) {
            block.invoke()
        }
}
