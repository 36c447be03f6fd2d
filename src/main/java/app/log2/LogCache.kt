/*
 * Hands out LogBlockJobs with increasing blockIds under the instance lock. Each job gets the date
 * only when the date changes; otherwise it is linked to the log before it.
 */
package app.log2

import java.text.SimpleDateFormat
import java.util.Locale

import jp.AppOpenAdState

internal class LogCache {
    var lastLog: ByteArray? = null
    var sequence = 0L

    var lastDate: String? = null
    var lastTimeMillis = 0L
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @Synchronized
    fun takeSequence(): Long {
        lastLog = null
        return sequence
    }

    @Synchronized
    fun createBlockJob(log: ByteArray, block: AppOpenAdState.Block): LogBlockJob {
        var dateString: String? = null

        val timeMillis = System.currentTimeMillis()
        // This check is skipped when the clock has not moved forward, so dateString stays null in
        // the same millisecond or an earlier one.
        if (timeMillis > lastTimeMillis) {
            lastTimeMillis = timeMillis
            val s = dateFormat.format(timeMillis)
            if (s != lastDate) {
                lastDate = s
                dateString = s
            }
        }

        // The previous log is only carried over while the date has not changed.
        var previousLog: ByteArray? = null
        if (dateString == null) {
            previousLog = lastLog
        }
        lastLog = log
        return LogBlockJob(
            blockId = sequence++,
            block = block,
            dateString = dateString,
            previousLog = previousLog,
            curLog = log,
            length = log.size,
        )
    }

    @Synchronized
    fun snapshotSequence(): Long {
        lastLog = null
        return sequence
    }

}
