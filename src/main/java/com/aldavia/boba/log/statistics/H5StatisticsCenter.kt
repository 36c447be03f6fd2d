/*
 * Collects analytics events in memory, sends them in batches of up to ten, and keeps any that
 * cannot be sent in a JSON retry file in the app cache directory. addEvent queues an item under
 * pendingLock, tells registered callbacks, and flushes once ten items are waiting or when asked to
 * flush at once. Uploads run on the IO dispatcher; when offline, the whole batch goes to the retry
 * file, and when a chunk fails, that chunk goes there. All file access is serialized by cacheLock.
 * After registerLifecycleObserver, each process ON_STOP flushes the queue and, when online,
 * resends the cached items with their retry count raised.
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
import app.log.EventTrackingApi
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.aldavia.boba.log.gson.DataTypeAdapter
import com.aldavia.boba.log.gson.MapDeserializerDoubleAsIntFix
import app.imageloader.AppScope
import app.network.metrics.RequestIdCache
import app.foundation.getApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger
import app.network.toApiErrorInfo
import com.aldavia.boba.log.statistics.StatisticsCallback
import java.io.File
import java.lang.reflect.Type
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.EmptyCoroutineContext

@SuppressLint("MissingPermission")
object H5StatisticsCenter : LifecycleEventObserver {
    private const val TAG = "h5_tag_statistics"
    /**
     * This is both the queue size that triggers an upload and the number of items sent in each
     * request.
     */
    private const val MAX_ITEM_COUNT = 10
    private const val MAX_CACHE_ITEM_COUNT = 2000
    /**
     * An item read back from the cache three times, and failing again, is dropped on the next
     * save.
     */
    private const val MAX_RETRY_COUNT = 3
    /**
     * This equals 86,400,000 ms; the age check uses an absolute difference, so items timestamped
     * more than a day ahead are dropped too.
     */
    private const val MAX_EVENT_AGE_MS = 24 * 60 * 60 * 1000L
    private val pendingItems = LinkedList<StatisticsItem>()
    private val pendingLock = Object()
    /**
     * saveStatisticsItemsToCache calls getStatisticsItemsFromCache while holding this lock, which
     * works because JVM monitors are reentrant.
     */
    private val cacheLock = Object()

    @get:JvmName("itemListTypeLazy")
    private val itemListType: Type by lazy {
        object : TypeToken<List<StatisticsItem>>() {}.type
    }

    private val callbacks = CopyOnWriteArrayList<StatisticsCallback>()

    @get:JvmName("gsonLazy")
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, DataTypeAdapter())
            .registerTypeAdapter(Map::class.java, MapDeserializerDoubleAsIntFix())
            .create()
    }

    fun getGson() = gson

    /**
     * Creates an empty file on first use, so a first read gets "" rather than an exception.
     */
    fun getRetryCacheFile(): File {
        return File(getApplication().cacheDir, "h5_statistics_retry_cache").run {
            if (!exists()) {
                createNewFile()
            }
            this
        }
    }

    fun getItemListType(): Type {
        return itemListType
    }

    /**
     * Reading consumes the file: its content is emptied whether or not it parses, so each cached
     * item is returned at most once and failures yield an empty list.
     */
    @WorkerThread
    fun getStatisticsItemsFromCache(): List<StatisticsItem> { // 非法事件数据不会想成list集合返回，那么将会清掉
        val list = ArrayList<StatisticsItem>()
        synchronized(cacheLock) {
            val startTime = SystemClock.uptimeMillis()
            try {
                val json = getRetryCacheFile().readText()
                if (json.isNotEmpty() && json.startsWith("[") && json.endsWith("]")) {
                    // Clearing before parsing means a parse failure below leaves the file empty.
                    getRetryCacheFile().writeText("") // 清掉事件数据。
                    try {
                        val cacheList: List<StatisticsItem>? = getGson().fromJson(json, itemListType)
                        if (cacheList.isNullOrEmpty().not()) {
                            list.addAll(cacheList!!)
                        }
                    } catch (t: Throwable) {
                        Log.w(TAG, "getStatisticsItemsFromCache fail", t)
                    }
                } else {
                    getRetryCacheFile().writeText("") // 清掉事件数据。
                }
            } catch (t: Throwable) {
                Log.w(TAG, "getStatisticsItemsFromCache fail", t)
                try {
                    getRetryCacheFile().writeText("") // 清掉事件数据。
                } catch (e: Throwable) {
                    // ignored
                }
            }
            val usedTime = SystemClock.uptimeMillis() - startTime
            Log.d(TAG, "getStatisticsItemsFromCache size: ${list.size}, usedTime=$usedTime")
        }
        return list
    }

    /**
     * Callbacks run on the caller's thread while pendingLock is held, so a slow callback stalls
     * other addEvent callers; tryUploadEvents takes the same lock again reentrantly.
     */
    fun addEvent(eventName: String, eventParams: Map<String, Any> = mapOf(), immediately: Boolean = false): StatisticsItem {
        synchronized(pendingLock) {
            val h5Item = StatisticsItem(event_name = eventName, event_params = eventParams)
            pendingItems.addLast(h5Item)
            Log.d(TAG, "addEvent eventName=$eventName, eventParams=$eventParams, size=${pendingItems.size}")
            notifyCallbacks(h5Item)
            tryUploadEvents(immediately)
            return h5Item
        }
    }

    fun addCallback(callback: StatisticsCallback) {
        // Registering the same callback twice has no effect.
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: StatisticsCallback) {
        callbacks.remove(callback)
    }

    private fun notifyCallbacks(h5Item: StatisticsItem) {
        for (callback in callbacks) {
            callback.onEvent(h5Item)
        }
    }

    /**
     * With immediately set, any non-empty queue is sent; otherwise nothing is sent until the count
     * reaches ten. For example, the 9th event waits and the 10th sends all ten. The queue is
     * copied and cleared under the lock, so later events start a fresh batch.
     */
    private fun tryUploadEvents(immediately: Boolean = false) {
        synchronized(pendingLock) {
            if (immediately) {
                if (pendingItems.isNotEmpty()) {
                    Log.d(TAG, "tryUploadEvents size=${pendingItems.size}: ignore max item count")
                    val list = ArrayList(pendingItems)
                    pendingItems.clear()
                    uploadEvents(list)
                }
                return
            }
            if (pendingItems.size >= MAX_ITEM_COUNT) {
                Log.d(TAG, "tryUploadEvents size=${pendingItems.size}: exceeds max item count")
                val list = ArrayList(pendingItems)
                pendingItems.clear()
                uploadEvents(list)
            }
        }
    }

    /**
     * With 25 items and a connection, three requests of 10, 10 and 5 items go out, and only
     * failing chunks are cached.
     */
    private fun uploadEvents(list: List<StatisticsItem>) {
        if (list.isEmpty()) return
        Log.d(TAG, "doUploadEvents size=${list.size}")
        AppScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isConnected().not()) {
                // The cache write runs as a separate IO task rather than inside this coroutine.
                dispatchTask { saveStatisticsItemsToCache(list) }
                return@launch
            }
            val chunkedList = list.chunked(MAX_ITEM_COUNT)
            for (chunkItems in chunkedList) {
                val result = EventTrackingApi.service.postEvent(RequestIdCache.newRequestId(), StatisticsBody("website", chunkItems))
                if (result.isSuccess) {
                    Logger.i(TAG, "doUploadEvents success")
                } else {
                    Logger.w(TAG, "doUploadEvents fail: ${result.toApiErrorInfo()}")
                    dispatchTask { saveStatisticsItemsToCache(chunkItems) }
                }
            }
        }
    }

    /**
     * Orders items newest first, so truncation to MAX_CACHE_ITEM_COUNT keeps the most recent
     * events.
     */
    private fun EventTimeComparator() = object : Comparator<StatisticsItem> {
        override fun compare(o1: StatisticsItem, o2: StatisticsItem): Int {
            return -o1.event_time.compareTo(o2.event_time)
        }
    }

    @WorkerThread
    private fun saveStatisticsItemsToCache(list: List<StatisticsItem>) {
        synchronized(cacheLock) {
            val startTime = SystemClock.uptimeMillis()
            var totalItemCount = 0
            try {
                val allList = ArrayList<StatisticsItem>().apply {
                    addAll(getStatisticsItemsFromCache())
                    addAll(list)
                }.filter {
                    it.retryCount < MAX_RETRY_COUNT
                }.filter {
                    Math.abs(System.currentTimeMillis() - it.event_time) <= MAX_EVENT_AGE_MS
                }.sortedWith(EventTimeComparator()).run {
                    if (size > MAX_CACHE_ITEM_COUNT) {
                        subList(0, MAX_CACHE_ITEM_COUNT)
                    } else {
                        this
                    }
                }
                // This stays 0 in the log if any step above throws.
                totalItemCount = allList.size
                val json = toJson(allList)
                getRetryCacheFile().writeText(json)
            } catch (t: Throwable) {
                Log.w(TAG, "saveStatisticsItemsToCache fail", t)
            }

            val usedTime = SystemClock.uptimeMillis() - startTime
            Log.i(TAG, "saveStatisticsItemsToCache: usedTime=$usedTime, totalItemCount=$totalItemCount")
        }
    }

    /**
     * Returns "" for null input or a serialization error; a cache file holding "" is read back as
     * holding no items.
     */
    fun toJson(src: Any?): String {
        if (src == null) {
            return ""
        }
        return try {
            getGson().toJson(src)
        } catch (t: Throwable) {
            Log.w("tag", "toJson fail", t)
            ""
        }
    }

    // Runs the task on the IO dispatcher outside of any coroutine.
    private fun dispatchTask(task: () -> Unit) {
        // Dispatches the task directly to the IO thread pool, with no scope or Job to cancel it.
        Dispatchers.IO.dispatch(EmptyCoroutineContext, Runnable { task() })
    }

    /**
     * Items that fail again are written back with the raised count, so each pass moves them toward
     * the MAX_RETRY_COUNT cutoff.
     */
    private fun tryUploadCacheEvents() {
        dispatchTask {
            val list = getStatisticsItemsFromCache()
            if (list.isNotEmpty()) {
                Log.i(TAG, "tryUploadCacheEvents size=${list.size}")
                for (it in list) {
                    it.retryCount += 1
                }
                uploadEvents(list)
            }
        }
    }

    /**
     * Only ON_STOP, when the app's last visible activity stops, triggers work: pending items are
     * sent regardless of count, and the cache is retried only when a connection is reported.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                tryUploadEvents(true)
                if (NetworkUtils.isConnected()) {
                    tryUploadCacheEvents()
                }
            }
            else -> {
                // ignored
            }
        }
    }

    /**
     * ON_STOP handling stays inactive until this has been called.
     */
    fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
