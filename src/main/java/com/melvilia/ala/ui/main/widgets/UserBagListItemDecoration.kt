/*
 * Gives each grid cell horizontal spacing based on its column, wider on the outer edge of the
 * first and last columns, and no vertical spacing.
 */
package com.melvilia.ala.ui.main.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.res.R
import app.common2.ResourceUtils

class UserBagListItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Both spacings are resolved once, on first use, and reused for every item.
     */
    val largeSpacing by lazy {
        ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_16)
    }

    val smallSpacing by lazy {
        ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_7)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        // Outside a GridLayoutManager, or for a view with no holder or no position, the item gets
        // no offset.
        if (layoutManager == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val spanCount = layoutManager.spanCount

        val lookup = layoutManager.spanSizeLookup
        val spanIndex = lookup.getSpanIndex(position, spanCount)

        // 首列和末列外侧留较大间距，其余为较小间距
        when (spanIndex) {
            0 -> {
                outRect.set(largeSpacing, 0, smallSpacing, 0)
            }

            // With spanCount 3, the columns get left/right spacing of large/small, small/small and
            // small/large. With spanCount 1 the branch for 0 wins, so the single column has large
            // left and small right spacing.
            spanCount - 1 -> {
                outRect.set(smallSpacing, 0, largeSpacing, 0)
            }

            else -> {
                outRect.set(smallSpacing, 0, smallSpacing, 0)
            }
        }
    }
}
