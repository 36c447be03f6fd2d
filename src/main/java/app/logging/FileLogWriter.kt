/*
 * log only captures the time and the thread, then queues formatting and writing on the config's
 * executor, where a synchronized write keeps one buffered writer per day; flush queues a task
 * behind the pending lines and waits for it.
 */
package app.logging

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * Appends entries at or above the file level to one file a day in [LoggerConfig.logDir]. Lines are
 * written on the config's executor.
 */
internal class FileLogWriter(private val config: LoggerConfig) : LogWriter {
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private var day: String? = null
    private var out: Writer? = null

    override fun isLoggable(level: Int, tag: String?) = level >= config.fileLevel

    override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {
        // Captured before queuing, so a line shows when and on which thread it was logged.
        val time = System.currentTimeMillis()
        val thread = Thread.currentThread().name
        // A line the executor refuses (its queue is full) is dropped, as AppExecutors.executeSafely does.
        try {
            config.executor.execute {
                // The letter is picked using the Log priority as an index: 2 is V, 3 D, 4 I, 5 W,
                // 6 E, 7 A; anything else is ?.
                write(time, "$thread ${"??VDIWEA".getOrElse(level) { '?' }}/${tag.orEmpty()} $message" +
                    (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
            }
        } catch (e: RejectedExecutionException) {
        }
    }

    override fun event(tag: String?, message: String) = log(Log.INFO, tag, message, null)

    /**
     * Waits (up to a second) until the lines queued before it are on disk, so a crash entry is
     * kept even when the process ends right after.
     */
    override fun flush() {
        val task = FutureTask { synchronized(this) { out?.flush() } }
        config.executor.execute(task)
        runCatching { task.get(1, TimeUnit.SECONDS) }
    }

    @Synchronized
    private fun write(time: Long, line: String) {
        val date = Date(time)
        val today = dayFormat.format(date)
        // The first line, and any line on a new date, closes the old file and opens that day's
        // file in append mode, so a restart on the same day continues the same file.
        if (today != day) {
            out?.close()
            config.logDir.mkdirs()
            out = FileWriter(File(config.logDir, "$today.log"), true).buffered()
            day = today
        }
        out?.apply { write(timeFormat.format(date)); write(" "); write(line); write("\n") }
    }
}
