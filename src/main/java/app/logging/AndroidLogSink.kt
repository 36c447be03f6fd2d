/*
 * Writes entries to Android's Log, sending ASSERT through Log.wtf and other priorities through
 * Log.println, with the throwable's stack trace appended after a newline.
 */
package app.logging

import android.util.Log
import app.logging.AppLog.ASSERT

class AndroidLogSink : LogSink {
    override fun log(priority: Int, t: Throwable?, tag: String, messageBuilder: () -> Any?) = when (priority) {
        ASSERT -> Log.wtf(tag, "${messageBuilder()}\n${Log.getStackTraceString(t)}")
        else -> Log.println(priority, tag, "${messageBuilder()}\n${Log.getStackTraceString(t)}")
    }
}
