/*
 * FileLogWriter is the shown implementation: there, event logs at INFO and flush waits for queued
 * lines.
 */
package app.logging

/**
 * An extra destination added with [Logger.addWriter]; [Logger] calls [log] only for the levels
 * [isLoggable] accepts.
 */
interface LogWriter {
    fun log(level: Int, tag: String?, message: String, throwable: Throwable?)
    fun isLoggable(level: Int, tag: String?): Boolean
    fun event(tag: String?, message: String)
    fun flush()
}
