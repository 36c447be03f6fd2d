/*
 * Stores one elapsed-time mark per LaunchStage and logs them all in one line on the first report.
 */
package trace

import android.os.Process
import android.os.SystemClock
import app.logging.Logger

enum class LaunchStage { HOME_CREATE_START, HOME_CREATE_END, HOME_POST_CREATED }

/**
 * Times the home screen's start: each stage is marked in ms since the process started, and
 * report logs the marks once.
 */
object LaunchTracer {

    private val marks = LinkedHashMap<LaunchStage, Long>()
    private var reported = false

    fun mark(stage: LaunchStage) {
        // Marking a stage again overwrites its time but keeps its first place in the logged order.
        marks[stage] = SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
    }

    fun report() {
        if (reported) return
        reported = true
        Logger.i("tag_launch", "launch marks=$marks")
    }
}
