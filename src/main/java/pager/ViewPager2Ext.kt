/*
 * Builds a replacement LinearLayoutManager and installs it by reflection. It goes first into the
 * two helper objects, then into the pager's own field, and last into the inner RecyclerView, so
 * every reader shares one instance.
 */
package pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.logging.Logger
import com.garnera.base.utils.ext.getRecyclerView

/**
 * Makes a smooth page change (setCurrentItem(item, true)) to a neighbouring page take durationMs.
 * ViewPager2 keeps its layout manager private, so one that scrolls at that pace is put in its
 * place, in the pager and in the two helpers that read it. If that fails the default pace stays.
 */
fun ViewPager2.setScrollDuration(durationMs: Int) {
    val pager = this
    val layoutManager = object : LinearLayoutManager(context, pager.orientation, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val scroller = object : LinearSmoothScroller(recyclerView.context) {
                // The decelerating move that LinearSmoothScroller makes once the target view is
                // found takes durationMs, whatever its distance dx.
                override fun calculateTimeForDeceleration(dx: Int): Int = durationMs
            }
            // startSmoothScroll reads targetPosition to find the page, so it has to be set first.
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }

        // Keeps the pages of offscreenPageLimit laid out, as the pager's own layout manager does.
        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            val limit = pager.offscreenPageLimit
            // With the default limit, the base class decides the extra space, as it would without
            // this override.
            if (limit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                return
            }
            // Example: a 1080px-wide horizontal pager with no padding and offscreenPageLimit 2
            // gets 2160px of extra layout on each side, so two pages stay laid out beyond each
            // edge.
            val pageSize = if (orientation == HORIZONTAL) width - paddingLeft - paddingRight
            else height - paddingTop - paddingBottom
            extraLayoutSpace[0] = pageSize * limit
            extraLayoutSpace[1] = pageSize * limit
        }
    }
    try {
        val pagerClass = ViewPager2::class.java
        for (helperName in listOf("mScrollEventAdapter", "mPageTransformerAdapter")) {
            // A helper field that holds null is skipped; only the helpers that are present get the
            // new manager.
            val helper = pagerClass.getDeclaredField(helperName).apply { isAccessible = true }.get(pager) ?: continue
            helper.javaClass.getDeclaredField("mLayoutManager").apply { isAccessible = true }.set(helper, layoutManager)
        }
        pagerClass.getDeclaredField("mLayoutManager").apply { isAccessible = true }.set(pager, layoutManager)
        // The RecyclerView gets the manager last, once the pager's own readers already point at
        // the same instance.
        getRecyclerView().layoutManager = layoutManager
    } catch (e: ReflectiveOperationException) {
        // Only reflection errors are caught and logged, such as a field name the ViewPager2 in use
        // does not have; the RecyclerView then keeps its old manager.
        Logger.w("ViewPager2", "setScrollDuration failed", e)
    }
}
