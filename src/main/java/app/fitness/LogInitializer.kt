/*
 * Sets up the shared Logger at startup: it chooses levels by build type, builds the config and
 * adds this package's writer while disk writes are allowed on the calling thread, then queues a
 * flush on the IO executor.
 */
package app.fitness

import android.content.Context
import android.os.StrictMode
import android.util.Log
import app.base.AppConfig
import app.dispatch.AppExecutors
import app.logging.Logger
import app.logging.LoggerConfig

object LogInitializer {
    fun init(context: Context) {
        var consoleLevel = Log.VERBOSE
        var fileLevel = Log.DEBUG
        // Release builds use WARN for the console and INFO for the file.
        if (!AppConfig.isDebug) {
            consoleLevel = Log.WARN
            fileLevel = Log.INFO
        }
        // 初始化期间临时放宽当前线程的磁盘写检查
        val oldPolicy = StrictMode.allowThreadDiskWrites()
        try {
            Logger.init(
                LoggerConfig.Builder(context)
                    .consoleLevel(consoleLevel)
                    .fileLevel(fileLevel)
                    .executor(AppExecutors.logExecutor)
                    .debuggable(AppConfig.isDebug)
                    .build()
            )
            // Fully qualified to avoid a clash with the imported app.logging.Logger; this writer
            // takes INFO and above.
            Logger.addWriter(app.fitness.Logger(Log.INFO))
        } finally {
            // 恢复原有的线程策略
            StrictMode.setThreadPolicy(oldPolicy)
        }
        // 在 IO 线程中触发一次 flush
        AppExecutors.executeSafely({
            Logger.flush()
        }, AppExecutors.ioExecutor)

    }
}
