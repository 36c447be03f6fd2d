/*
 * Calls the listener when a click comes less than interval milliseconds after the previous one,
 * timed by SystemClock.elapsedRealtime.
 */
package app.imageloader

import android.os.SystemClock
import android.view.View

/**
 * 双击事件监听器
 * @property interval Long 点击间隔
 * @property listener Function1<View?, Unit> 监听器
 */
class DoubleClickListener(private val interval: Long = 500L, onDouble: (View?) -> Unit) : View.OnClickListener {

    var listener: (View?) -> Unit = onDouble

    var lastClickTime = 0L

    override fun onClick(view: View?) {

        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval)
        {
            listener.invoke(view)
        }
        // This is set even after the listener fires, so a third quick click fires it again.
        lastClickTime = now
    }
}
