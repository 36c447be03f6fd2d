// Stand-in for MagicIndicator (not served here): a scrollable row of the adapter's titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.database.DataSetObserver
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Lays the adapter's title views in a horizontal scroll row, marks the selected one and scrolls it
 * into view on each page change; it draws no indicator, which MagicIndicator's navigator can.
 */
class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    /** Titles share the width equally instead of scrolling. */
    var isAdjustMode = false
    /**
     * Never read here, unlike MagicIndicator, where follow-touch moves the row along with the
     * pager's drag; isSkimOver is likewise ignored.
     */
    var isFollowTouch = true
    var isSkimOver = false
    var isSmoothScroll = true
    private var scrollToVisibleOffset = 0
    private var selectedIndex = 0
    private val scrollView = HorizontalScrollView(context)
    private val titleContainer = LinearLayout(context)
    private val observer = object : DataSetObserver() {
        override fun onChanged() = rebuild()
    }

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            if (field === value) return
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            rebuild()
        }

    init {
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.addView(titleContainer, LayoutParams(WRAP_CONTENT, MATCH_PARENT))
        addView(scrollView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /** How many neighbours of the selected title are scrolled into view with it. */
    fun setScrollToVisibleOffset(offset: Int) {
        scrollToVisibleOffset = offset
    }

    override fun onAttachToMagicIndicator() = rebuild()

    private fun rebuild() {
        titleContainer.removeAllViews()
        scrollView.isFillViewport = isAdjustMode
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val params = if (isAdjustMode) LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            titleContainer.addView(adapter.getTitleView(context, i) as View, params)
        }
        if (titleContainer.childCount > 0) onPageSelected(selectedIndex.coerceAtMost(titleContainer.childCount - 1))
    }

    private fun title(index: Int) = titleContainer.getChildAt(index) as IPagerTitleView

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val count = titleContainer.childCount
        if (position < 0 || position + 1 >= count) return
        // Direction is always passed as left-to-right, whereas MagicIndicator passes the real drag
        // direction.
        title(position).onLeave(position, count, positionOffset, true)
        title(position + 1).onEnter(position + 1, count, positionOffset, true)
    }

    override fun onPageSelected(position: Int) {
        selectedIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            if (i == position) title(i).onSelected(i, count) else title(i).onDeselected(i, count)
        }
        post { scrollToVisible(position) }
    }

    private fun scrollToVisible(index: Int) {
        val count = titleContainer.childCount
        if (index !in 0 until count) return
        val first = titleContainer.getChildAt(maxOf(0, index - scrollToVisibleOffset))
        val last = titleContainer.getChildAt(minOf(count - 1, index + scrollToVisibleOffset))
        val x = when {
            first.left < scrollView.scrollX -> first.left
            last.right > scrollView.scrollX + scrollView.width -> last.right - scrollView.width
            else -> return
        }
        if (isSmoothScroll) scrollView.smoothScrollTo(x, 0) else scrollView.scrollTo(x, 0)
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
