/*
 * Flow operators that limit how often items pass downstream. Throttle-first compares wall-clock
 * time with the last passed item and drops anything inside the window. Throttle-latest stores the
 * newest item under a lock, and a Timer thread hands it to a new coroutine once per window; a tick
 * that finds nothing new stops the timer.
 */
package app.imageloader

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun <T> Flow<T>.throttleFirstWithUnit(windowDuration: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Flow<T> {
    return throttleFirstImpl(timeUnit.toMillis(windowDuration))
}

fun <T> Flow<T>.throttleFirstMillis(windowMillis: Long = 1000L): Flow<T> {
    return throttleFirstImpl(windowMillis)
}

fun <T> Flow<T>.throttleFirstImpl(windowMillis: Long): Flow<T> = flow {
    // Starting from zero lets the first item through; with a 1000 ms window, items at t and t+400
    // give only the first.
    var lastEmitTime: Long = 0
    collect {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = (currentTime - lastEmitTime)
        if (elapsedTime >= windowMillis) {
            lastEmitTime = currentTime
            emit(it)
        }
    }
}

fun <T> Flow<T>.throttleLatestMillis(windowMillis: Long = 1000L): Flow<T> {
    return throttleLatestImpl(windowMillis)
}

fun <T> Flow<T>.throttleLatestImpl(windowMillis: Long): Flow<T> = channelFlow {
    var latest: T? = null
    var timer: Timer? = null
    // latest and timer are shared with the timer thread, so both sides change them under this lock.
    val lock = Any()
    this@throttleLatestImpl.onCompletion { timer?.cancel() }
    this@throttleLatestImpl.collect { synchronized(lock) {
        latest = it
        if (timer == null) {
            timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() { synchronized(lock) {
                    val savedLatest = latest
                    latest = null
                    if (savedLatest != null) {
                        // run() cannot suspend, so the value is sent from a new coroutine of the producer scope
                        launch { send(savedLatest) }
                    } else {
                        // Clearing the timer lets the next item create a fresh one with an
                        // immediate tick.
                        timer?.cancel()
                        timer = null
                    }
                } }
            }
            // Zero delay sends the first item at once; later items inside a window collapse to the
            // newest, sent at the next tick.
            timer?.scheduleAtFixedRate(timerTask, 0, windowMillis)
        }
    } }
}
