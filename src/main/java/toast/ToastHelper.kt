/*
 * Every public overload goes through the private show(text, duration), which drops null or empty
 * text and posts the toast to the main thread with the application context.
 */
package toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.dispatch.AppExecutors
import app.foundation.getApplication

/**
 * Shows a toast from any thread; null or empty text shows nothing.
 */
object ToastHelper {
    @JvmStatic
    fun show(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    /**
     * The string is resolved on the calling thread, before the hand-off to the main thread.
     */
    @JvmStatic
    fun show(@StringRes resId: Int) = show(getApplication().getString(resId))

    fun showLongToast(@StringRes resId: Int) = show(getApplication().getString(resId), Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) return
        AppExecutors.runOnMainThread { Toast.makeText(getApplication(), text, duration).show() }
    }
}
