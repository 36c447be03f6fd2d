/*
 * A sink interface, in android.util.Log priorities, whose message is built lazily.
 */
package app.logging

/**
 * Receives every entry with its android.util.Log priority; the message is built only if the sink
 * asks for it.
 */
fun interface LogSink {
    fun log(priority: Int, t: Throwable?, tag: String, messageBuilder: () -> Any?): Int
}
