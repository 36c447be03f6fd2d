/*
 * Lets a click through only when more than interval milliseconds have passed since the last click
 * that got through.
 */
package app.imageloader

import android.os.SystemClock
import android.view.View

/**
 * 防抖点击监听器
 * @property interval Long 防抖间隔
 * @property listener Function1<View?, Unit> 自定义监听器
 */
class ThrottleClickListener(private val interval: Long = 500L, onClick: (View?) -> Unit) : View.OnClickListener {

    var listener: (View?) -> Unit = onClick

    var lastClickTime = 0L

    override fun onClick(view: View?)
    {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > interval)
        {
            // Only accepted clicks move the timer, so steady tapping still fires about once per
            // interval.
            lastClickTime = now
            listener.invoke(view)
        }
    }
}
