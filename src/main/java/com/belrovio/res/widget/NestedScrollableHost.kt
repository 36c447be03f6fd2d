/*
 * Wraps a single scrolling child placed inside a ViewPager2 and decides, for each touch event it
 * sees, whether the nearest ancestor ViewPager2 may intercept it. On down it blocks interception.
 * On move past touch slop, it lets the pager take gestures that run mainly across the pager's
 * axis. For gestures along that axis, it blocks interception only while the child can still scroll
 * that way, or always when alwaysIntercept is set. Nothing happens when no ViewPager2 ancestor
 * exists or the child cannot scroll on that axis at all.
 */
package com.belrovio.res.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.garnera.res.R
import kotlin.math.absoluteValue

/**
 * 通用的Nested Scrolling Parent
 *
 *  支持在其中包含位于同一Scrolling方向的滚动View
 *
 *  使用场景:
 *  与ViewPager2嵌套使用, Fragment中如果是Horizontal的RecyclerView
 *  则需要使用自定义的NestedScrollableHost包裹
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Distance in pixels, from the device configuration, that a move must exceed before the
     * direction is judged.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 为true时, 即使子View已无法继续滚动, 也禁止父ViewPager2拦截同方向的事件
     */
    private var alwaysIntercept = false

    /**
     * Set only on ACTION_DOWN, so dx and dy on later moves are the total travel since the finger
     * went down, not the step since the last event.
     */
    private var downX = 0f
    private var downY = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NestedScrollableHost).run {
            // Defaults to false when the attribute is absent.
            alwaysIntercept = getBoolean(R.styleable.NestedScrollableHost_nsh_alwaysIntercept, false)
            recycle()
        }
    }

    private fun getChildView(): View? = if (childCount > 0) getChildAt(0) else null
    /**
     * Walks up the whole ancestor chain, because the pager may sit several levels above this view
     * rather than being its direct parent.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v = parent
        while (v != null && v !is ViewPager2) {
            v = v.parent
        }

        return v as? ViewPager2
    }

    /**
     * 当前嵌套的View是否能滚动（方向吻合时）
     * 或 alwaysIntercept = true
     */
    private fun canScroll(scrollingOrientation: Int, delta: Float): Boolean {

        // The scroll direction is opposite to the finger's motion: dragging right (delta 30) gives
        // direction -1, asking whether the content can still move back toward its start.
        val direction = -Math.signum(delta).toInt()

        // The elvis binds tighter than ||, so with no child the result is just alwaysIntercept; an
        // orientation other than the two pager values throws.
        return when (scrollingOrientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                getChildView()?.canScrollHorizontally(direction) ?: false || alwaysIntercept
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                getChildView()?.canScrollVertically(direction) ?: false || alwaysIntercept
            }
            else -> throw IllegalArgumentException()
        }
    }

    //<editor-fold>=============================== TouchEvent =================================

    private fun handleTouch(ev: MotionEvent) {

        // 仅限定嵌套在ViewPage2中使用
        val parentViewPager = getParentViewPager() ?: return

        // Checked on each event, so changing the pager's orientation takes effect from the next
        // event.
        val isParentViewPagerHorizontalScrolling =
            parentViewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL

        // 当前方向(Parent同向时)是否滚动
        val canScrollInParentOrientation =
            canScroll(parentViewPager.orientation, -1.0f) || canScroll(parentViewPager.orientation, 1.0f)

        // 当前方向可滚动
        if (!canScrollInParentOrientation) return

        // Events other than down and move change nothing, so the last request stays in effect.
        when (ev.action) {
            // Claims the gesture first; the request travels from the parent up through every
            // ancestor, so the pager cannot take the gesture until a move releases it.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // 先与父布局冲突
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY

                // Motion along the pager's axis counts for half, so the cross axis wins close
                // cases: on a horizontal pager, dx 30 and dy 20 give 15 against 20 and the gesture
                // counts as vertical.
                val scaledDx =
                    if (isParentViewPagerHorizontalScrolling) dx.absoluteValue * .5f else dx.absoluteValue
                val scaledDy =
                    if (isParentViewPagerHorizontalScrolling) dy.absoluteValue else dy.absoluteValue * .5f

                // 滚动超过最小触发事件时
                if (scaledDx > touchSlop || scaledDy > touchSlop) {

                    // 触摸方向与Parent垂直时允许父布局拦截
                    // Parent水平时, 判断滑动垂直方向是否为主要滚动
                    if (isParentViewPagerHorizontalScrolling == (scaledDy > scaledDx)) {
                        // The gesture runs across the pager's axis, so the pager and ancestors may
                        // intercept it.
                        this.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // The signed dx or dy decides which way the child is asked to scroll.
                        this.parent.requestDisallowInterceptTouchEvent(
                            // 在当前嵌套View还可以滚动的方向上, 禁止父布局拦截事件
                            canScroll(parentViewPager.orientation, if (isParentViewPagerHorizontalScrolling) dx else dy)
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only watches events; it returns the superclass result, so this host does not take events
     * away from its child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    //</editor-fold>

}
