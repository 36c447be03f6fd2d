/*
 * Extends ComponentDialog with optional hooks that run before cancel and dismiss proceed and on
 * every touch event, without changing their results.
 */
package com.garnera.base.dialog

import android.content.Context
import android.view.MotionEvent
import androidx.activity.ComponentDialog
import androidx.annotation.StyleRes

open class MyComponentDialog(context: Context, @StyleRes themeResId: Int = 0) : ComponentDialog(context, themeResId) {
    var cancelCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    var touchCallback: ((MotionEvent) -> Unit)? = null
    override fun cancel() {
        // Runs before super.cancel(), while the dialog and its views are still showing.
        cancelCallback?.invoke()
        super.cancel()
    }

    override fun dismiss() {
        dismissCallback?.invoke()
        super.dismiss()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchCallback?.invoke(event)
        return super.onTouchEvent(event)
    }
}
