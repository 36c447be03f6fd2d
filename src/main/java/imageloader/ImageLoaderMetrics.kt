/*
 * Stores one start uptime and reports how much uptime has passed since then.
 */
package imageloader

import android.os.SystemClock

/**
 * Keeps the uptime at which the process started, so later steps can measure how long after start
 * they ran.
 */
object ImageLoaderMetrics {
    /**
     * Volatile, so a value recorded on one thread is seen by readers on other threads.
     */
    @Volatile
    var startTimeMs: Long = 0L
        private set

    fun recordStartTime(uptimeMs: Long) {
        startTimeMs = uptimeMs
    }

    /**
     * Before recordStartTime runs this is the full uptime; with 1200 recorded and the clock at
     * 3500 it returns 2300.
     */
    fun elapsedSinceStart(): Long = SystemClock.uptimeMillis() - startTimeMs
}
