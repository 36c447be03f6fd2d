/*
 * Immutable logger settings, made only through Builder; Logger.init reads consoleLevel, and
 * FileLogWriter takes fileLevel, logDir and executor.
 */
package app.logging

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class LoggerConfig private constructor(
    val consoleLevel: Int,
    val fileLevel: Int,
    val logDir: File,
    val executor: Executor,
    val debuggable: Boolean,
) {
    class Builder(context: Context) {
        /**
         * Fixed to a logs folder in the app's private files directory; the builder offers no way
         * to change it.
         */
        private val logDir = File(context.filesDir, "logs")
        private var consoleLevel = Log.VERBOSE
        private var fileLevel = Log.DEBUG
        private var executor: Executor? = null
        private var debuggable = false

        fun consoleLevel(level: Int) = apply { consoleLevel = level }
        fun fileLevel(level: Int) = apply { fileLevel = level }
        fun executor(executor: Executor) = apply { this.executor = executor }
        fun debuggable(debuggable: Boolean) = apply { this.debuggable = debuggable }

        fun build() = LoggerConfig(
            consoleLevel, fileLevel, logDir, executor ?: Executors.newSingleThreadExecutor(), debuggable
        )
    }
}
