/*
 * Maps thread numbers to Handlers; post and postDelayed both look up or create the handler, then
 * queue the work on its looper.
 */
package app.threading

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/**
 * Posts work to a thread chosen by number: 0 is the main thread, any other number gets its own
 * looper thread, started on first use and kept for the life of the process.
 */
object ThreadPoster {
    private val handlers = ConcurrentHashMap<Int, Handler>()

    private fun handler(thread: Int): Handler = handlers.computeIfAbsent(thread) {
        // computeIfAbsent runs at most once per number, so each number gets exactly one
        // HandlerThread; the threads are never quit.
        if (it == 0) Handler(Looper.getMainLooper()) else Handler(HandlerThread("poster-$it").apply { start() }.looper)
    }

    fun post(thread: Int, block: () -> Unit) {
        handler(thread).post(block)
    }

    fun postDelayed(thread: Int, block: Runnable, delayMillis: Long) {
        handler(thread).postDelayed(block, delayMillis)
    }
}
