/*
 * getSize widens the line's metrics when the image is taller, and draw shifts the canvas so the
 * image's centre meets the text's centre.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An ImageSpan drawn centred on the text line instead of sitting on the baseline.
 */
class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            // The line keeps the text's metrics and grows evenly when the image is taller.
            val textFm = paint.fontMetricsInt
            // Example: ascent -30 and descent 8 (38px of text) with a 60px image give extra 11, so
            // the line spans -41 to 19; integer division can drop a pixel.
            val extra = maxOf(0, (bounds.height() - (textFm.descent - textFm.ascent)) / 2)
            fm.ascent = textFm.ascent - extra
            fm.descent = textFm.descent + extra
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width reported is bounds.right, the drawable's right edge.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val fm = paint.fontMetricsInt
        // With baseline y at 100, ascent -30 and descent 8, the text centre is 89, so a 60px image
        // starts at 59.
        val transY = y + (fm.ascent + fm.descent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
