/*
 * Replaces ClickableSpan's link styling with a fixed color and an optional underline, and forwards
 * taps to an optional callback.
 */
package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Draws its text in [color], underlined only when asked, and runs [action] on a tap (the TextView
 * needs LinkMovementMethod for taps to arrive).
 */
class ClickableColorSpan(
    @ColorInt private val color: Int,
    private val underline: Boolean = false,
    private val action: (() -> Unit)? = null,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        action?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The paint's link color and underline are overwritten; nothing else of the paint changes.
        ds.color = color
        ds.isUnderlineText = underline
    }
}
