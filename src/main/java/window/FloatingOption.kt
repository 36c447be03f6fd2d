package window

import android.view.Gravity

/**
 * Where a floating window first appears: its gravity on the screen and the offset from there.
 */
data class FloatingOption(
    val gravity: Int = Gravity.END or Gravity.CENTER_VERTICAL,
    val x: Int = 0,
    val y: Int = 0,
)
