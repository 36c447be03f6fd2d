/*
 * Holds the priority constants and a replaceable global LogSink, and builds TaggedLogger instances
 * that send each entry to the sink.
 */
package app.logging

/**
 * A thin wrapper around the configured [LogSink].
 */
object AppLog {

    /**
     * AndroidLogSink passes these values straight to Log.println, so they line up with Android's
     * priority levels.
     */
    const val DEBUG = 3
    const val INFO = 4
    const val WARN = 5
    const val ERROR = 6
    const val ASSERT = 7

    @JvmStatic
    var logger: LogSink =
        AndroidLogSink()

    fun forClass(clazz: Class<*>): Logger =
        tagged(clazz.name)

    @JvmStatic
    fun tagged(tag: String): Logger {
        return object : TaggedLogger(tag) {
            override fun logEntry(priority: Int, t: Throwable?, tag: String, messageBuilder: () -> Any?) {
                // Reads logger each time an entry is written, so assigning a new sink also
                // redirects loggers created earlier.
                logger.log(priority, t, tag, messageBuilder)
            }
        }
    }
}
