/*
 * Sends events to an Aliyun log service producer, with each event built on the log executor.
 * Events that arrive before setConfig are held in a bounded in-memory queue. setConfig copies the
 * key fields into the producer configuration, sets the started flag and hands the queued events to
 * the producer on the same executor. The producer configuration and client are built once, when
 * the object is constructed, so the configuration first holds null key fields until setConfig
 * fills them. onCall is the producer's result callback and only writes debug output.
 */
package app.log

import androidx.annotation.WorkerThread
import app.dispatch.AppExecutors
import json.JsonUtil
import app.logging.Logger
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class AliLogClient(logConfig: DeviceInfo) : AbstractLogClient(logConfig), LogProducerCallback {

    companion object {
        const val TAG = "tag_aliyun_log"
    }

    /**
     * Stays null until setConfig, so createConfig, which runs during construction, passes null
     * endpoint, project, logstore and keys.
     */
    private var config2: KeyConfig? = null
    /**
     * Decides whether send hands a log straight to the producer or queues it. Only setConfig sets
     * it, and nothing resets it.
     */
    private val started = AtomicBoolean(false)
    private val maxCacheSize = 100
    /**
     * Guarded by this object's lock through cacheLog and drainPendingLogs.
     */
    private val pendingLogs = LinkedList<Log>()
    /**
     * Declaration order matters: config2 must already be initialised before this line, and
     * producerConfig before producerClient, because createClient reads producerConfig and would
     * see null if the two lines were swapped.
     */
    private val producerConfig = createConfig()
    private val producerClient = createClient()

    override fun send(
        eventName: String,
        commonParams: Map<String, String>,
        eventParams: Map<String, Any?>?
    ) {
        val executor = AppExecutors.logExecutor
        // If the executor rejects the task, the event is dropped and only a warning is logged.
        AppExecutors.executeSafely(
            block = {
                val log = Log()
                log.putContent("event_name", eventName)
                commonParams.forEach { (key, value) ->
                    log.putContent(key, value)
                }
                val eventParamsJson =
                    try {
                        // event_params is stored as a single JSON string. If serialisation throws,
                        // the field is added with a null value and the event is still sent.
                        JsonUtil.moshi().adapter(Map::class.java).toJson(eventParams)
                    } catch (e: Exception) {
                        Logger.w("JsonUtil", "toJson parse failed!!!", e)
                        null
                    }
                log.putContent("event_params", eventParamsJson)
                if (logConfig.isDebug()) {
                    android.util.Log.d(TAG, "addLog ==> ready=${started.get()}, eventName=$eventName, eventParams=${toPrettyJson(log.content)}")
                }
                if (started.get()) {
                    addLogImpl(log)
                } else {
                    cacheLog(log)
                }
            },
            executor = executor,
            fallback = {
                android.util.Log.w(TAG, "addLog fail: rejected")
            }
        )
    }

    @WorkerThread
    private fun addLogImpl(log: Log) {
        try {
            // This does nothing when client creation failed. Exceptions are logged, not rethrown,
            // so one bad log cannot stop a drain loop.
            producerClient?.addLog(log)
        } catch (e: Exception) {
            android.util.Log.w(TAG, "addLogImpl fail", e)
        }
    }

    @Synchronized
    private fun cacheLog(log: Log) {
        // Drops the oldest entry: with 100 queued, the 101st event removes the first, so the size
        // stays at 100.
        if (pendingLogs.size >= maxCacheSize) {
            pendingLogs.removeFirst()
        }
        pendingLogs.addLast(log)
    }

    private fun consumePendingLog() {
        // Guards against flushing before setConfig has marked the client as started.
        if (!started.get()) return
        val executor = AppExecutors.logExecutor
        AppExecutors.executeSafely(
            block = {
                drainPendingLogs().forEach {
                    addLogImpl(it)
                }
            },
            executor = executor,
            fallback = {
                android.util.Log.w(TAG, "consumePendingLog fail: rejected")
            }
        )
    }

    @Synchronized
    private fun drainPendingLogs(): List<Log> {
        // Copying and clearing under the same lock that cacheLog uses means no entry can be added
        // between the two steps and then lost.
        val list = pendingLogs.toList()
        pendingLogs.clear()
        return list
    }

    private fun createClient(): LogProducerClient? {
        val c = producerConfig
        // A failed createConfig leaves the client null, so every later addLogImpl does nothing.
        if (c == null) {
            android.util.Log.e(TAG, "createClient fail: config is null")
            return null
        }
        try {
            return LogProducerClient(c, this)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "createClient fail", e)
            return null
        }
    }

    override fun onCall(
        resultCode: Int,
        reqId: String?,
        errorMessage: String?,
        logBytes: Int,
        compressedBytes: Int
    ) {
        if (logConfig.isDebug()) {
            android.util.Log.d(TAG, "onCall resultCode=$resultCode, reqId=$reqId, errorMessage=$errorMessage, logBytes=$logBytes")
        }
    }

    private fun createConfig(): LogProducerConfig? {
        try {
            // At construction config2 is null, so each of these arguments is null here.
            val config = LogProducerConfig(
                context,
                config2?.endpoint,
                config2?.project,
                config2?.logstore
            )
            config.setAccessKeyId(config2?.accessKeyId)
            config.setAccessKeySecret(config2?.accessKeySecret)
            if (logConfig.isDebug()) {
                config.logProducerDebug()
            }
            // 单个 Log Group 大小，1M
            config.setPacketLogBytes(1024 * 1024)
            // 单个 Log Group 包含 Log 数量上限
            config.setPacketLogCount(1024)
            // Log Group 最大超时时间
            config.setPacketTimeout(3000)
            // 内存缓存大小上限，64M
            config.setMaxBufferLimit(64 * 1024 * 1024)
            // 发送线程数
            config.setSendThreadCount(1)
            // 连接超时时间，单位秒
            config.setConnectTimeoutSec(10)
            // 发送超时时间，单位秒
            config.setSendTimeoutSec(15)
            // 关闭时等待写出线程退出，单位秒
            config.setDestroyFlusherWaitSec(1)
            // 关闭时等待发送线程退出，单位秒
            config.setDestroySenderWaitSec(1)
            // 压缩类型，1 为 lz4
            config.setCompressType(1)
            // NTP 时间偏移量
            config.setNtpTimeOffset(10)
            // 发送日志的最大延迟，单位秒，604800 为 7 天
            config.setMaxLogDelayTime(604800)
            // 是否丢弃延迟日志，0 为不丢弃
            config.setDropDelayLog(0)
            // 是否丢弃鉴权失败的日志，0 为不丢弃
            config.setDropUnauthorizedLog(0)

            // ======================== 本地磁盘缓存配置 ========================

            // 设置了日志是否先进行本地缓存。
            // 1: 如果网络无法连接时，数据被组成 LogGroup 会缓存到本地磁盘，直到网络恢复。
            // 0: 始终把数据缓存在内存中。
            config.setPersistent(1)

            // 本地缓存文件路径
            val cacheFileDir = File(config.context.filesDir, "log")
            // The directory is created before the persistent file path is set, so the producer
            // writes into an existing directory.
            if (!cacheFileDir.exists()) {
                cacheFileDir.mkdirs()
            }
            config.setPersistentFilePath(File(cacheFileDir, "log.dat").absolutePath)

            // 是否每条日志都强制落盘
            // 1: 每条日志都实时写入文件，将破坏日志聚合效果，极低写入性能。
            // 0: 日志按一定数量时间聚合之后写入文件。
            config.setPersistentForceFlush(0)

            // 本地文件最大数量
            config.setPersistentMaxFileCount(10)

            // 本地文件大小上限，1M
            config.setPersistentMaxFileSize(1024 * 1024)

            // 本地缓存日志数量上限
            config.setPersistentMaxLogCount(64 * 1024)
            return config
        } catch (e: Exception) {
            android.util.Log.e(TAG, "createConfig fail", e)
            return null
        }
    }

    fun setConfig(config: KeyConfig?) {
        config2 = config
        // Runs only if createConfig succeeded. Passing a null config overwrites every key field
        // with null, and the client is still marked as started.
        producerConfig?.run {
            setEndpoint(config?.endpoint)
            setProject(config?.project)
            setLogstore(config?.logstore)
            setAccessKeyId(config?.accessKeyId)
            setAccessKeySecret(config?.accessKeySecret)
        }
        started.set(true)
        // Queued events are drained on the log executor after the flag is set, so events sent from
        // now on bypass the queue.
        consumePendingLog()
    }
}
