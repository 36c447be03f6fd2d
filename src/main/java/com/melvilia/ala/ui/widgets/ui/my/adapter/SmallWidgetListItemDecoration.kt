/*
 * Sets the spacing around each grid cell. Items in the first column get the outer gap on their
 * left and the inner gap on their right, items in any other column get the reverse, and every item
 * gets the same bottom gap. Views outside a GridLayoutManager, and views with no adapter position,
 * get zero offsets.
 */
package com.melvilia.ala.ui.widgets.ui.my.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.res.R
import app.common2.ResourceUtils

class SmallWidgetListItemDecoration() : RecyclerView.ItemDecoration() {

    /**
     * Resolved on the first offset query and then reused for every item.
     */
    private val innerGap by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_13)
    }

    private val outerGap by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_27)
    }

    private val bottomGap by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_24)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获取 LayoutManager (假设是 GridLayoutManager)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        // 获取 ViewHolder 和位置
        val viewHolder = parent.getChildViewHolder(view) ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }
        val position = viewHolder.absoluteAdapterPosition

        // 确保 position 有效
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // 获取 span 总列数 和 当前 item 的 span 占用情况
        val spanCount = layoutManager.spanCount
        val spanSizeLookup = layoutManager.spanSizeLookup
        // With one-span items, the span index is position modulo spanCount. For example, with
        // spanCount 2, position 3 gives index 1.
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)

        // Only column 0 counts as the left edge; every other index, including middle columns when
        // spanCount is above 2, gets the right-edge layout.
        if (spanIndex == 0) {
            // 左边的 Horizontal ItemDecoration
            outRect.set(outerGap, 0, innerGap, bottomGap)
        } else {
            outRect.set(innerGap, 0, outerGap, bottomGap)
        }
    }
}
