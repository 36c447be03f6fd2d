/*
 * Holds the app's shared thread pools and its main-thread helpers. Each pool is built on first use
 * through a lazy delegate and names its threads from its own factory counter, and AppDispatchers
 * wraps these same pools for coroutines. executeSafely submits work to a pool and passes a
 * rejected submission to an optional fallback. postDelayed and runOnMainThread send work through
 * one Handler bound to the main Looper.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AppExecutors {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val downloadExecutorDelegate = lazy {
        val keepAliveTime = 60L
        // With a core size of 0 and a SynchronousQueue, no task waits in a queue: each one goes to
        // an idle thread or starts a new thread, up to Int.MAX_VALUE, and idle threads exit after
        // 60 seconds.
        ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            keepAliveTime, TimeUnit.SECONDS,
            java.util.concurrent.SynchronousQueue(),
            DownloadThreadFactory()
        )
    }
    val downloadExecutor by downloadExecutorDelegate

    private val ioExecutorDelegate = lazy {
        val keepAliveTime = 60L
        // Has the same unbounded hand-off setup as the download pool but its own thread names.
        ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            keepAliveTime, TimeUnit.SECONDS,
            java.util.concurrent.SynchronousQueue(),
            IoThreadFactory()
        )
    }
    val ioExecutor by ioExecutorDelegate


    private val logExecutorDelegate = lazy {
        val corePoolSize = 1
        val maxPoolSize = Runtime.getRuntime().availableProcessors() + 1
        val keepAliveTime = 60L
        val queueSize = 1000

        // One core thread runs tasks first, and further tasks queue up to 1000. Extra threads
        // start only when the queue is full, up to the processor count plus 1, and a task beyond
        // that is rejected. For example, on 8 cores at most 9 threads run with 1000 tasks waiting.
        ThreadPoolExecutor(
            corePoolSize, maxPoolSize,
            keepAliveTime, TimeUnit.SECONDS,
            java.util.concurrent.LinkedBlockingQueue(queueSize),
            LogThreadFactory()
        )
    }
    val logExecutor by logExecutorDelegate

    fun postDelayed(delayMillis: Long = 0, block: () -> Unit) {
        mainHandler.postDelayed({ block() }, delayMillis)
    }

    fun executeSafely(
        block: () -> Unit,
        executor: ExecutorService = ioExecutor,
        fallback: (() -> Unit)? = null
    ) {
        try {
            executor.execute { block() }
        } catch (e: RejectedExecutionException) {
            fallback?.invoke()
        }
    }

    fun runOnMainThread(block: () -> Unit) {
        // A caller already on the main thread runs block synchronously before this returns,
        // instead of waiting for a later Looper turn.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private class DownloadThreadFactory : ThreadFactory {

        /**
         * Counts from 0, so the first thread is named [download-thread-0]; the counter is atomic
         * because pool threads may be created concurrently.
         */
        private val threadCounter = AtomicInteger(0)

        override fun newThread(r: Runnable?): Thread {
            return Thread(r, "[download-thread-${threadCounter.getAndIncrement()}]").apply {
                isDaemon = false
            }
        }
    }

    private class IoThreadFactory : ThreadFactory {

        private val threadCounter = AtomicInteger(0)

        override fun newThread(r: Runnable?): Thread {
            return Thread(r, "[io-thread-${threadCounter.getAndIncrement()}]").apply {
                isDaemon = false
            }
        }
    }

    private class LogThreadFactory : ThreadFactory {

        private val threadCounter = AtomicInteger(0)

        override fun newThread(r: Runnable?): Thread {
            return Thread(r, "[log-thread-${threadCounter.getAndIncrement()}]").apply {
                isDaemon = false
            }
        }
    }
}
