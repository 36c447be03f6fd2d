/*
 * Draws outlined text by laying it out once with StaticLayout and painting that layout twice:
 * first stroked in textStrokeColor, then filled in textSolidColor. Setters update the shared
 * TextPaint or the layout settings and request a new measure or a redraw. onMeasure rebuilds the
 * cached layout, cut to maxLines with an ellipsis, and onDraw paints whatever layout the last
 * measure produced. Half the stroke width is reserved on each side of the text so the outline
 * stays inside the padding.
 */
package com.garnera.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.garnera.res.R
import app.common2.ResourceUtils
import kotlin.math.max
import kotlin.math.min

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only the layout depends on the text, so the setter asks for a new measure, which rebuilds
     * it.
     */
    var text: String? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * The initializer skips the setter, so paint.textSize keeps its default until init assigns
     * this again. sp_14 is the fallback there.
     */
    var textSizePx: Float = ResourceUtils.getDimensionPixelSize(R.dimen.sp_14, context).toFloat()
        set(value) {
            field = value
            paint.textSize = value
            requestLayout()
            invalidate()
        }
    /**
     * Built only in onMeasure and read in onDraw. While it is null, before the first measure,
     * nothing is drawn.
     */
    private var layout: Layout? = null
    /**
     * Shared by measuring and both draw passes. onDraw leaves it in FILL style, so measureText
     * never includes the stroke, which onMeasure adds separately.
     */
    private val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    var typeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            paint.typeface = value
            requestLayout()
            invalidate()
        }
    /**
     * A colour change does not alter the size, so only a redraw is requested.
     */
    var textSolidColor: Int = ResourceUtils.getColor(R.color.textColor, context)
        set(value) {
            field = value
            invalidate()
        }
    var textStrokeColor: Int = ResourceUtils.getColor(R.color.textColor, context)
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Half of this width is added on each side in onMeasure and onDraw, so a change needs a new
     * measure, not just a redraw.
     */
    var textStrokeWidth: Float = ResourceUtils.getDimensionPixelSize(R.dimen.dp_1,context).toFloat()
        set(it) {
            field = it
            requestLayout()
            invalidate()
        }

    var includeFontPadding: Boolean = true
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var lineSpacingMultiplier: Float = 1f
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var lineSpacingExtra: Float = 0f
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var maxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * Must stay after the paint and property declarations, because these assignments run the
     * setters, which touch paint.
     */
    init {
        context.obtainStyledAttributes(attrs, com.belrovio.base.R.styleable.StrokeTextView).apply {
            text = getString(com.belrovio.base.R.styleable.StrokeTextView_text)
            textSizePx = getDimensionPixelSize(
                com.belrovio.base.R.styleable.StrokeTextView_textSize,
                ResourceUtils.getDimensionPixelSize(R.dimen.sp_14,context)
            ).toFloat()
            textSolidColor = getColor(
                com.belrovio.base.R.styleable.StrokeTextView_solidColor,
                ResourceUtils.getColor(R.color.textColor, context)
            )
            textStrokeColor = getColor(
                com.belrovio.base.R.styleable.StrokeTextView_strokeColor,
                ResourceUtils.getColor(R.color.textColor, context)
            )
            textStrokeWidth =
                getDimensionPixelSize(
                    com.belrovio.base.R.styleable.StrokeTextView_strokeWidth,
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_1,context)
                ).toFloat()
            includeFontPadding = getBoolean(com.belrovio.base.R.styleable.StrokeTextView_includeFontPadding, true)
            lineSpacingMultiplier =
                getFloat(com.belrovio.base.R.styleable.StrokeTextView_lineSpacingMultiplier, 1f)
            lineSpacingExtra =
                getDimensionPixelSize(com.belrovio.base.R.styleable.StrokeTextView_lineSpacingExtra, 0).toFloat()
            maxLines = getInt(com.belrovio.base.R.styleable.StrokeTextView_maxLines, Int.MAX_VALUE)
            // The attribute values 0, 1 and 2 select normal, opposite and centre alignment. Any
            // other value falls back to normal.
            alignment = when (getInt(com.belrovio.base.R.styleable.StrokeTextView_alignment, 0)) {
                0 -> Layout.Alignment.ALIGN_NORMAL
                1 -> Layout.Alignment.ALIGN_OPPOSITE
                2 -> Layout.Alignment.ALIGN_CENTER
                else -> Layout.Alignment.ALIGN_NORMAL
            }
            // A missing attribute gives -1. If the font lookup fails or returns null,
            // Typeface.DEFAULT is used.
            val fontId = getResourceId(com.belrovio.base.R.styleable.StrokeTextView_fontFamily, -1)
            typeface = try {
                ResourcesCompat.getFont(context, fontId) ?: Typeface.DEFAULT
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
            // The TypedArray must be released once every attribute has been read.
            recycle()
        }
    }

    // Cuts the text one character at a time until it fits in maxLines with a trailing ellipsis.
    private fun buildTruncatedLayout(widthAvailable: Int): Layout {
        val drawableText = text ?: ""
        var truncatedLayout = createStaticLayout(widthAvailable, drawableText)
        if (truncatedLayout.lineCount > maxLines) {
            // Example: with maxLines 1, "Hello world" wrapping after "Hello " gives an end offset
            // of 6. Dropping one character leaves "Hello", and "Hello..." is tried first.
            val lastLineEnd = truncatedLayout.getLineEnd(maxLines - 1)
            var currentText = drawableText.substring(0, lastLineEnd - 1)
            truncatedLayout =
                createStaticLayout(
                    widthAvailable,
                    if (currentText.isNotEmpty()) "$currentText..." else ""
                )

            // Stops when the text fits or is used up. Once the text is empty, the layout holds
            // just "...", even if that still exceeds maxLines.
            while (truncatedLayout.lineCount > maxLines && currentText.isNotEmpty()) {
                currentText = currentText.substring(0, currentText.length - 1)
                truncatedLayout = createStaticLayout(widthAvailable, "$currentText...")
            }
        }
        return truncatedLayout
    }

    /**
     * Reads alignment, spacing and padding at call time, so a cached layout reflects setter
     * changes only after the next measure.
     */
    private fun createStaticLayout(widthAvailable: Int, content: CharSequence): Layout {
        return StaticLayout.Builder.obtain(
            content, 0, content.length, paint, widthAvailable
        )
            .setAlignment(alignment)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
    }

    // Draws the stroke pass first, then the solid fill on top of it.
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The half-stroke offset keeps the outline, which extends beyond the glyph edges, inside
        // the padding box.
        canvas.translate(paddingStart + textStrokeWidth * .5f, paddingTop + textStrokeWidth * .5f)
        paint.color = textStrokeColor
        // FILL_AND_STROKE thickens each glyph by the stroke width to form the outline. The fill
        // pass that follows covers its inner part.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = textStrokeWidth
        layout?.draw(canvas)
        paint.color = textSolidColor
        // The plain fill is drawn last so the glyph interior shows the solid colour over the
        // outline.
        paint.style = Paint.Style.FILL
        layout?.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val horizontalPadding = paddingStart + paddingEnd
        val verticalPadding = paddingTop + paddingBottom
        if (modeWidth != MeasureSpec.EXACTLY) {
            // Without an exact width, the view wants the single-line text width, capped (when a
            // limit is given) by the space left after padding and stroke. With a 200px limit, 20px padding and a 2px
            // stroke, 178px remain. A 100px text gives 122px.
            val widthPadding = if (modeWidth == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
            else (measuredWidth - horizontalPadding - textStrokeWidth).toInt()
            val widthDesired = paint.measureText(text ?: "").toInt()
            measuredWidth =
                (min(widthDesired, widthPadding) + horizontalPadding + textStrokeWidth).toInt()
        }
        // Rebuilt on every measure pass. Example: an exact width of 150 with 20 padding and a 2
        // stroke gives a 128 layout width, clamped at 0 when too narrow.
        layout = buildTruncatedLayout(
            max(
                0,
                (measuredWidth - horizontalPadding - textStrokeWidth).toInt()
            )
        )
        if (modeHeight != MeasureSpec.EXACTLY) {
            // Height follows the layout in every non-exact mode. Example: a 40px layout, 10px
            // vertical padding and a 2px stroke give 52.
            measuredHeight =
                (layout!!.height + verticalPadding + textStrokeWidth).toInt()
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
