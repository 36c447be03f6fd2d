/*
 * Shows one view in its own window through the WindowManager and lets the user drag it around. The
 * setters only store values; build() copies the option's gravity and offsets into layoutParams and
 * reports the starting position, and show() builds first if needed, wraps the view in a
 * WindowLayout and adds it. DragListener writes into the same layoutParams object the window was
 * added with, so each move changes params.x/y and pushes them with updateViewLayout. dismiss()
 * clears group before removing the window, so isShowing turns false at once and later drags stop
 * updating it.
 */
package com.melnolia.fwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import k4.PositionListener
import window.FloatingOption
import kotlin.math.abs

/**
 * A view shown over other apps (it needs the overlay permission), or over one activity when made
 * with that activity. The window can be dragged; a tap on it runs the touch action.
 */
class FloatingWindow(private val context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private var view: View? = null
    private var option = FloatingOption()
    private var onTouch: ((FloatingWindow, View) -> Unit)? = null
    private var positionListener: PositionListener? = null
    /**
     * Set by build() even when no view is set yet; show() calls build() only while this is false,
     * so an option set after a build takes effect only through another build() call.
     */
    private var built = false

    /**
     * Where the window shows: build() sets it from the option, and it may be changed before show().
     */
    val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        when {
            // An activity context gives a plain application window tied to that activity; other
            // contexts get an overlay type, the newer one from Android O on.
            context is Activity -> WindowManager.LayoutParams.TYPE_APPLICATION
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else -> @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        },
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    )

    /**
     * The layout that holds the view while the window shows.
     */
    var group: WindowLayout? = null
        private set

    val isShowing: Boolean get() = group != null

    fun setView(view: View): FloatingWindow = apply { this.view = view }

    fun setOption(option: FloatingOption): FloatingWindow = apply { this.option = option }

    fun setOnTouch(action: (FloatingWindow, View) -> Unit): FloatingWindow = apply { onTouch = action }

    fun setPositionListener(listener: PositionListener): FloatingWindow = apply { positionListener = listener }

    /**
     * Places the window by its option and tells the position listener the window's left and top
     * on the screen.
     */
    fun build(): FloatingWindow = apply {
        layoutParams.gravity = option.gravity
        layoutParams.x = option.x
        layoutParams.y = option.y
        built = true
        val content = view ?: return@apply
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val screen = context.resources.displayMetrics
        val bounds = Rect()
        // Places the measured size in a screen-sized rect, using x/y as offsets from the gravity
        // edges; e.g. RIGHT|TOP with x=10, y=20 and a 100-px-wide view on a 1080-px screen gives
        // left 1080-10-100=970 and top 20.
        Gravity.apply(option.gravity, content.measuredWidth, content.measuredHeight, Rect(0, 0, screen.widthPixels, screen.heightPixels), option.x, option.y, bounds)
        positionListener?.onPosition(bounds.left, bounds.top)
    }

    fun show(): FloatingWindow {
        val content = view ?: return this
        if (isShowing) return this
        if (!built) build()
        val params = layoutParams
        val layout = WindowLayout(context)
        (content.parent as? android.view.ViewGroup)?.removeView(content)
        // A view can have only one parent, so the content is first detached from any earlier
        // parent before it goes into the new layout.
        layout.addView(content)
        // Both listeners go on the wrapping layout, so taps and drags anywhere in the window reach
        // them; with no touch action set, no click listener is added.
        onTouch?.let { layout.setOnClickListener(ClickAdapter(it, this, content)) }
        layout.setOnTouchListener(DragListener(layout, params))
        windowManager.addView(layout, params)
        // group is set only after addView returns, so a failed add leaves the window counted as
        // not showing.
        group = layout
        return this
    }

    fun dismiss() {
        val layout = group ?: return
        group = null
        windowManager.removeViewImmediate(layout)
    }

    /**
     * Moves the window with the finger; a touch that moves less than the touch slop stays a tap.
     */
    private inner class DragListener(
        private val layout: View,
        private val params: WindowManager.LayoutParams,
    ) : View.OnTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // Once the slop is passed the flag stays set until the next down, so moving
                    // back toward the start keeps dragging; e.g. with a slop of 8, dx 5 is ignored
                    // and dx 12 starts a drag.
                    if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                    if (dragging) {
                        // With END gravity x grows to the left, so the offset is mirrored.
                        val horizontal = params.gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK
                        // Offsets are measured from the down position, not added per event, so
                        // rounding does not pile up; e.g. startX 40 and dx 12.7 give x 52, or 28
                        // when mirrored.
                        params.x = startX + if (horizontal == android.view.Gravity.END || horizontal == android.view.Gravity.RIGHT) -dx.toInt() else dx.toInt()
                        // With BOTTOM gravity y grows upward, so the offset is mirrored.
                        val vertical = params.gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK
                        params.y = startY + if (vertical == android.view.Gravity.BOTTOM) -dy.toInt() else dy.toInt()
                        // After dismiss() the layout is no longer in the window, so the update is
                        // skipped.
                        if (group != null) windowManager.updateViewLayout(layout, params)
                        return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) positionListener?.let {
                        val at = IntArray(2)
                        layout.getLocationOnScreen(at)
                        it.onPosition(at[0], at[1])
                    }
                    // After a drag, true swallows the up event so no click follows; after a tap,
                    // false lets the layout's own touch handling, which also got the unconsumed
                    // down, report the click.
                    return dragging
                }
            }
            return false
        }
    }
}
