/*
 * A log writer that turns each accepted entry into one formatted line and sends it, off the
 * calling thread, to AnalyticsLogger as an event named by the tag. Caller-side details are
 * captured before the work moves to the IO executor, where the line is built: the time, process,
 * thread name, and a per-thread date format and thread ID.
 */
package app.fitness

import android.os.Process
import android.util.Log
import app.analytics.AnalyticsLogger
import app.dispatch.AppExecutors
import app.foundation.appInfo
import com.blankj.utilcode.util.TimeUtils
import app.logging.LogWriter
import java.text.SimpleDateFormat
import java.util.Locale

class Logger(private val minLevel: Int) : LogWriter {

    /**
     * Kept per thread because SimpleDateFormat is not thread-safe; threadId is the caller's thread
     * ID wrapped in parentheses.
     */
    data class ThreadResource(
        val format: SimpleDateFormat,
        val threadId: String,
    )

    override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {
        write(level, tag, message, throwable)
    }

    override fun isLoggable(level: Int, tag: String?): Boolean {
        // Events use level -1, which is below every Android level, so they fail this check;
        // event() itself writes without checking it.
        return level >= minLevel
    }

    override fun event(tag: String?, message: String) {
        write(EVENT_LEVEL, tag, message, null)
    }

    /**
     * Nothing is buffered here, since each entry is already queued when it is written.
     */
    override fun flush() {
    }

    private fun write(level: Int, tag: String?, message: String, throwable: Throwable?) {
        val resource = threadResource.get() ?: return
        val contextUtilsProcessName = appInfo.processName
        val curThreadName = Thread.currentThread().name ?: ""
        // 避免 异步线程读取到 ThreadLocal 中的数据 需要在这里提前取出内容
        val time = System.currentTimeMillis()
        AppExecutors.executeSafely({
            val finalMsg = buildWholeString(resource, tag, message, throwable, time, level, contextUtilsProcessName, curThreadName)
            AnalyticsLogger.trackEvent(eventName = tag.orEmpty(), mapOf("message" to finalMsg))
        }, AppExecutors.ioExecutor)
    }

    /**
     * Produces, for example, the formatted time followed by "proc/main(1234) I/Net ", then the
     * throwable's toString if there is one, directly followed by the message with no separator.
     */
    private fun buildWholeString (resource: ThreadResource, tag: String?, message: String, throwable: Throwable?, time: Long, level: Int, contextUtilsProcessName: String, curThreadName: String): String {
        val sb = StringBuffer().apply {
            // date
            append(TimeUtils.millis2String(time, resource.format))
            append(' ')
            // process / thread
            append(contextUtilsProcessName)
            append('/')
            append(curThreadName)
            append(resource.threadId)
            append(' ')
            append(levelLabel(level))
            append('/')
            append(tag ?: "")
            append(' ')
            if (throwable != null) {
                append(throwable)
            }
            // message
            append(message)
        }.toString()
        return sb
    }

    private fun levelLabel(level: Int): String {
        return when (level) {
            EVENT_LEVEL -> "EVENT"
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "F"
            else -> "UNKNOWN"
        }
    }

    internal companion object {
        private const val EVENT_LEVEL = -1

        private val threadResource = object : ThreadLocal<ThreadResource>() {
            override fun initialValue(): ThreadResource {
                return ThreadResource(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()),
                    "(${Process.myTid()})"
                )
            }
        }
    }
}
