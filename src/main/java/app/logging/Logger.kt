/*
 * Works in two layers: instance methods on a tagged logger, and a static facade in the companion
 * that sends each entry to two places with separate level filters, the console through
 * AppLog.logger and every added writer. Logger.init adds the file writer built from a
 * LoggerConfig.
 */
package app.logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A tagged logger (see [AppLog.tagged]). The companion is the app-wide facade: entries at or above
 * the console level go to [AppLog.logger], and every entry is offered to the added [LogWriter]s.
 */
interface Logger {
    fun error(errorMessageBuilder: () -> Any?): Logger
    fun errorWithMessage(e: Throwable?, errorMessage: String): Logger
    fun info(infoBuilder: () -> Any?): Logger
    fun debug(debugMessage: String): Logger
    fun wtfWithMessage(e: Throwable?, errorMessage: String): Logger
    fun warn(warningMessage: String): Logger
    fun wtfLazy(errorMessageBuilder: () -> Any?): Logger
    fun warnPlain(logMessage: String): Logger
    fun errorWithCause(cause: Throwable?, errorMessageBuilder: () -> Any?): Logger
    fun debugLazy(debugMessageBuilder: () -> Any?): Logger
    fun infoMessage(infoMessage: String): Logger
    fun warnLazy(warningMessageBuilder: () -> Any?): Logger
    fun wtfWithCause(cause: Throwable?, errorMessageBuilder: () -> Any?): Logger
    fun warnWithMessage(e: Throwable?, errorMessage: String): Logger
    fun warnWithCause(cause: Throwable?, warningMessageBuilder: () -> Any?): Logger
    fun w(logMessage: String): Logger

    companion object {
        /**
         * Volatile, so a level set by init on one thread applies to logging on others; it stays
         * VERBOSE until then, so nothing is filtered from the console before init.
         */
        @Volatile
        private var consoleLevel = Log.VERBOSE
        /**
         * Copy-on-write, so log can iterate while addWriter runs on another thread; each pass sees
         * a snapshot.
         */
        private val writers = CopyOnWriteArrayList<LogWriter>()

        fun init(config: LoggerConfig) {
            consoleLevel = config.consoleLevel
            addWriter(FileLogWriter(config))
        }

        fun addWriter(writer: LogWriter) {
            writers += writer
        }

        fun flush() = writers.forEach { it.flush() }

        fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {
            // Example: with console level WARN and file level DEBUG, an INFO entry goes to the
            // file only, and a VERBOSE entry goes nowhere.
            if (priority >= consoleLevel) AppLog.logger.log(priority, throwable, tag) { message }
            // Each writer decides for itself; a writer whose isLoggable returns false never sees
            // the entry.
            writers.forEach { if (it.isLoggable(priority, tag)) it.log(priority, tag, message, throwable) }
        }

        /**
         * The short and long names are aliases for the same levels, and the two-argument log
         * defaults to INFO.
         */
        fun log(tag: String, message: String) = log(Log.INFO, tag, message)
        fun verbose(tag: String, message: String) = log(Log.VERBOSE, tag, message)
        fun d(tag: String, message: String, throwable: Throwable? = null) = log(Log.DEBUG, tag, message, throwable)
        fun debug(tag: String, message: String, throwable: Throwable? = null) = log(Log.DEBUG, tag, message, throwable)
        fun i(tag: String, message: String, throwable: Throwable? = null) = log(Log.INFO, tag, message, throwable)
        fun info(tag: String, message: String, throwable: Throwable? = null) = log(Log.INFO, tag, message, throwable)
        fun w(tag: String, message: String, throwable: Throwable? = null) = log(Log.WARN, tag, message, throwable)
        fun warn(tag: String, message: String, throwable: Throwable? = null) = log(Log.WARN, tag, message, throwable)
        fun e(tag: String, message: String, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)
        fun error(tag: String, message: String, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)
    }
}
