/*
 * Runs the block, logs its duration in milliseconds on the uptime clock with the label, and
 * returns its result.
 */
package app.imageloader

import android.os.SystemClock
import android.util.Log

inline fun <T> measureTime(tag: String, block: () -> T): T {
    val before = SystemClock.uptimeMillis()
    val result = block()
    val after = SystemClock.uptimeMillis()
    val elapsedTime = after - before
    Log.d("tag_app_open", "measureTime $tag ${elapsedTime}ms")
    return result
}
