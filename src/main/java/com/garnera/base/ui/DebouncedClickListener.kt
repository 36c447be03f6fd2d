/*
 * Runs a click action only if the interval has passed since the last accepted click, measured with
 * uptime.
 */
package com.garnera.base.ui

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

class DebouncedClickListener(
    private val intervalMillis: Long = DEFAULT_INTERVAL_MS,
    val onClickAction: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = -1L

    override fun onClick(view: View) {
        val currentTime = SystemClock.uptimeMillis()
        val timeSinceLastClick = abs(currentTime - lastClickTime)
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (timeSinceLastClick >= intervalMillis) {
            lastClickTime = currentTime
            onClickAction.invoke(view)
        }
    }

    companion object {
        const val DEFAULT_INTERVAL_MS: Long = 300
    }
}
