/*
 * Draws a translucent mask over the whole layout with a transparent cut-out around the current
 * HighLight, and places a looping animation centred on that area. setHighLight stores the
 * highlight and creates or moves the animation view. onDraw then clears the highlight shape out of
 * the mask. Every touch is consumed here. A release becomes at most one call of the highlight's
 * click listener, guarded by a 500 ms debounce.
 */
package com.belrovio.newguide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tencent.qgame.animplayer.util.ScaleType
import com.garnera.base.utils.ext.intDpToPxFloat
import com.tencent.qgame.animplayer.AnimView
import com.belrovio.newguide.HighLight.Shape.CIRCLE
import com.belrovio.newguide.HighLight.Shape.RECTANGLE
import kotlin.math.max

class GuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0
)  : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "GuideLayout"
    }

    private var highLight: HighLight? = null
    private var animView: AnimView? = null

    private val paint = Paint()
    /**
     * Side length of the square animation view, also used to centre it on the highlight.
     */
    private val iconSize = 100.intDpToPxFloat().toInt()
    private val maskColor = ContextCompat.getColor(context, com.garnera.res.R.color.black_60)
    /**
     * DST_OUT erases the destination by the source alpha, so drawing a shape with the paint's
     * default opaque colour punches a fully transparent hole in the mask.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private var touchSlop = 0
    private var touchX = 0f
    private var touchY = 0f
    private var lastClickTime = 0L

    init {
        paint.isAntiAlias = true
        // ViewGroups skip onDraw by default, and this turns drawing back on so the mask is
        // painted.
        setWillNotDraw(false)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun setHighLight(hl: HighLight) {
        synchronized(this) {
            highLight = hl
            highLight?.apply {
                // Only a highlight with a rect gets the animation. The first such highlight
                // creates the view and starts playback from assets, and later ones only move it.
                rect?.let { rect ->
                    if (animView == null) {
                        animView = AnimView(context).apply {
                            layoutParams = LayoutParams(
                                iconSize,
                                iconSize
                            ).apply {
                                // Centres the icon on the highlight. For a rect centred at x=540
                                // and an icon of 300 px, leftMargin is 540 - 150 = 390.
                                leftMargin = rect.centerX() - iconSize / 2
                                topMargin = rect.centerY() - iconSize / 2
                            }
                            // A loop count of Int.MAX_VALUE keeps playback repeating for as long
                            // as the view is shown.
                            setLoop(Int.MAX_VALUE)
                            setScaleType(ScaleType.FIT_XY)
                        }
                        animView?.let {
                            addView(it)
                            it.startPlay(
                                context.assets,
                                "guide.mp4"
                            )
                        }
                    } else {
                        (animView?.layoutParams as? LayoutParams)?.apply {
                            leftMargin = rect.centerX() - iconSize / 2
                            topMargin = rect.centerY() - iconSize / 2
                            // Reassigning layoutParams requests a new layout so the changed
                            // margins take effect.
                            animView?.layoutParams = this
                        }
                    }

                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting every event keeps touches away from the animation view and sends them all
        // to onTouchEvent.
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on DOWN is what lets this view receive the rest of the gesture. Only
            // the position is recorded here.
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                return true
            }
            // UP and CANCEL are both treated as a tap. The recorded touch position and touchSlop
            // are not consulted.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                highLight?.let {
                    dispatchClick(it)
                    performClick()
                }
                return true
            }
        }
        // All other actions are consumed too, so views under the overlay receive no touches while
        // it is attached.
        return true
    }

    private fun dispatchClick(highLight: HighLight) {
        val clickTime = SystemClock.elapsedRealtime()
        // Ignores taps within 500 ms of the last accepted one. For example, if a tap was accepted
        // at 10,000 ms, a tap at 10,300 ms is dropped.
        if (clickTime - lastClickTime > 500) {
            lastClickTime = clickTime
            highLight.clickListener?.onClick(this)
            // Clearing the listener makes each HighLight fire at most once, even after the
            // debounce window has passed.
            highLight.clickListener = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 全屏遮罩
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // The mask and the cut-out are drawn into the layer saved just before, so DST_OUT clears
        // only the mask and not the window content beneath it.
        canvas.drawColor(maskColor)

        paint.xfermode = clearXfermode
        drawHighLight(canvas)
    }

    private fun drawHighLight(canvas: Canvas) {
        highLight?.let {
            when(it.shape) {
                RECTANGLE -> {
                    val r = it.cornerRadius
                    canvas.drawRoundRect(it.rectF, r, r, paint)
                }
                CIRCLE -> {
                    val rect = it.rectF
                    // Half the larger side gives a circle that reaches the rect's longer edges. A
                    // 200 x 120 rect gives a radius of 100.
                    val r = max(rect.width(), rect.height()) / 2

                    canvas.drawCircle(rect.centerX(), rect.centerY(), r, paint)
                }
            }
        }
    }
}
