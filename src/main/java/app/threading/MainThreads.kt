/*
 * Small helpers that run a block elsewhere: three of them hand it to ThreadPoster, and one hands
 * it to Dispatchers.Main.
 */
package app.threading

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 投递到主线程执行。
 */
fun postOnMainThread(block: () -> Unit) {
    ThreadPoster.post(0) { block() }
}

/**
 * 通过协程调度器派发执行。
 */
fun dispatchBlock(block: () -> Unit) {
    Dispatchers.Main.dispatch(EmptyCoroutineContext) { block() }
}

/**
 * 已在主线程时直接执行，否则投递到主线程。
 */
fun runOnMainThread(block: () -> Unit) {
    // Compares against the main Looper's thread, so a caller already on it runs the block
    // synchronously, before this returns.
    if (Thread.currentThread() == Looper.getMainLooper().thread) block()
    else ThreadPoster.post(0) { block() }
}

/**
 * 延迟执行。
 */
fun postDelayed(block: Runnable, delayMillis: Long = 0L) {
    ThreadPoster.postDelayed(0, block, delayMillis)
}
