/*
 * Exposes the three AppExecutors pools as coroutine dispatchers. Each is wrapped lazily on first
 * access, so a coroutine switched onto one runs on that pool's own threads.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object AppDispatchers {

    private val logScopeDelegate = lazy { AppExecutors.logExecutor.asCoroutineDispatcher() }
    val logScope: CoroutineDispatcher by logScopeDelegate


    private val downloadScopeDelegate = lazy {
        AppExecutors.downloadExecutor.asCoroutineDispatcher()
    }
    val downloadScope: CoroutineDispatcher by downloadScopeDelegate


    private val ioScopeDelegate = lazy { AppExecutors.ioExecutor.asCoroutineDispatcher() }
    val ioScope: CoroutineDispatcher by ioScopeDelegate

}
