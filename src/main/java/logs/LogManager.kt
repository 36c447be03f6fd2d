/*
 * Holds a debug flag and an optional error sink, each replaced by its setter.
 */
package logs

/**
 * Receives the error entries forwarded to the sink set with [LogManager.setLogger].
 */
interface LogSink {
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, tr: Throwable)
}

object LogManager {
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var debug = false
    @Volatile
    private var sink: LogSink? = null

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setLogger(logger: LogSink) {
        sink = logger
    }
}
