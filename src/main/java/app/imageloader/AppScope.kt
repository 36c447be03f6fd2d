package app.imageloader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay

/**
 * The app-wide scope for work that outlives a screen: it runs on the main thread and a failed job
 * does not cancel the others.
 */
object AppScope : CoroutineScope by MainScope()

suspend fun runRetry(
    delayUnit: Long = 2000L,
    retryCount: Int = 3,
    block: suspend () -> Boolean,
): Boolean {
    var currentDelay = 0 * delayUnit
    delay(currentDelay)
    var result = block.invoke()
    var retryTimes = 1
    // At most retryCount calls, always at least one; waits grow 0, 2000, 4000 ms.
    while (!result && retryTimes < retryCount) {
        currentDelay = retryTimes * delayUnit
        delay(currentDelay)
        result = block.invoke()
        retryTimes++
    }
    return result
}
