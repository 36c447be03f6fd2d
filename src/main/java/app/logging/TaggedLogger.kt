/*
 * Implements the Logger levels by funnelling every method into five that call the abstract
 * logEntry directly: info, debugLazy, warnWithCause, errorWithCause and wtfWithCause. Each passes
 * a priority constant and this logger's tag. The overloads that take a plain String wrap it in a
 * lambda, so logEntry always receives a message builder rather than text. Every method returns
 * this, so calls can be chained.
 */
package app.logging

import app.logging.AppLog.ASSERT
import app.logging.AppLog.DEBUG
import app.logging.AppLog.ERROR
import app.logging.AppLog.INFO
import app.logging.AppLog.WARN

abstract class TaggedLogger(val tag: String) : Logger {

    override fun error(errorMessageBuilder: () -> Any?): Logger = errorWithCause(null, errorMessageBuilder)

    override fun errorWithMessage(e: Throwable?, errorMessage: String): Logger =
        errorWithCause(e) { errorMessage }

    /**
     * Passes a null cause; no INFO method here accepts a throwable.
     */
    override fun info(infoBuilder: () -> Any?): Logger { logEntry(INFO, null, tag, infoBuilder); return this }

    override fun debug(debugMessage: String): Logger = debugLazy { debugMessage }

    override fun wtfWithMessage(e: Throwable?, errorMessage: String): Logger =
        wtfWithCause(e) { errorMessage }

    override fun warn(warningMessage: String): Logger =
        warnWithCause(null) { warningMessage }

    override fun wtfLazy(errorMessageBuilder: () -> Any?): Logger =
        wtfWithCause(null, errorMessageBuilder)

    override fun warnPlain(logMessage: String): Logger =
        warnWithCause(null) { logMessage }

    override fun errorWithCause(cause: Throwable?, errorMessageBuilder: () -> Any?): Logger {
        logEntry(ERROR, cause, tag, errorMessageBuilder)
        return this
    }

    override fun debugLazy(debugMessageBuilder: () -> Any?): Logger {
        logEntry(DEBUG, null, tag, debugMessageBuilder)
        return this
    }

    override fun infoMessage(infoMessage: String): Logger {
        return info { infoMessage }
    }

    override fun warnLazy(warningMessageBuilder: () -> Any?): Logger {
        return warnWithCause(null, warningMessageBuilder)
    }

    /**
     * ASSERT priority, which AndroidLogSink writes through Log.wtf.
     */
    override fun wtfWithCause(cause: Throwable?, errorMessageBuilder: () -> Any?): Logger {
        logEntry(ASSERT, cause, tag, errorMessageBuilder)
        return this
    }

    override fun warnWithMessage(e: Throwable?, errorMessage: String): Logger =
        warnWithCause(e) { errorMessage }

    override fun warnWithCause(cause: Throwable?, warningMessageBuilder: () -> Any?): Logger {
        logEntry(WARN, cause, tag, warningMessageBuilder)
        return this
    }

    /**
     * Behaves the same as warn and warnPlain: a WARN entry with no cause.
     */
    override fun w(logMessage: String): Logger =
        warnWithCause(null) { logMessage }

    /**
     * The tag argument is always this logger's tag when called from the methods above. The builder
     * arrives unevaluated, so the implementation decides whether and when the message is built.
     */
    abstract fun logEntry(priority: Int, t: Throwable?, tag: String, messageBuilder: () -> Any?)
}
