/*
 * Defines the shared base for log clients, which implement send for an event name plus common and
 * event parameters. It supplies the application context and one pretty-printing Gson instance,
 * built on first use and then reused.
 */
package app.log

import android.content.Context
import app.foundation.getApplication
import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder

abstract class AbstractLogClient(val logConfig: DeviceInfo) {

    abstract fun send(
        eventName: String,
        commonParams: Map<String, String>,
        eventParams: Map<String, Any?>?,
    )

    val context: Context get() = getApplication().applicationContext
    private val gsonLazy = lazy { GsonBuilder().setPrettyPrinting().create() }
    val gson: Gson get() = gsonLazy.value

    fun toPrettyJson(obj: Any?): String {
        return try {
            // Any failure is logged and yields an empty string, so callers that only build debug
            // text never see an exception.
            gson.toJson(obj)!!
        } catch (e: Throwable) {
            Logger.e("tag", "getPrintJson fail", e)
            ""
        }
    }
}
