/*
 * Gives horizontal insets only to SmallUserWidgetsHolder items laid out by a GridLayoutManager,
 * and zero offsets to everything else. The item in span index 0 gets 16dp on the left and 8dp on
 * the right, and any other span index gets the mirror image.
 */
package com.melvilia.ala.ui.main.home.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.res.R
import com.melvilia.ala.ui.main.home.holder.SmallUserWidgetsHolder
import app.common2.ResourceUtils

class UserWidgetsItemDecoration: RecyclerView.ItemDecoration() {

    /**
     * Both pixel sizes are resolved once, on first use.
     */
    private val gapDp8 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
    }
    private val gapDp16 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_16)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Any layout manager other than a grid gives zero offsets.
        val layoutManager = (parent.layoutManager as? GridLayoutManager)

        layoutManager ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        val viewHolder = parent.getChildViewHolder(view)
        viewHolder ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
        // Items without an adapter position, for example during a removal, get no offsets.
        if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        when (viewHolder) {
            is SmallUserWidgetsHolder -> {
                val spanCount = layoutManager.spanCount
                // The span index is derived from the adapter position through the grid's own span
                // lookup.
                val spanIndex = layoutManager
                    .spanSizeLookup
                    .getSpanIndex(absoluteAdapterPosition, spanCount)

                // index 0: left:16, right:8, top: 0, bottom: 0
                // index 1: left:8, right:16, top: 0, bottom: 0
                if (spanIndex == 0) {
                    // With two columns, the outer edges get 16dp and the middle gap gets 8+8=16dp,
                    // so all gaps look equal.
                    outRect.set(
                        gapDp16,
                        0,
                        gapDp8,
                        0
                    )
                } else {
                    outRect.set(
                        gapDp8,
                        0,
                        gapDp16,
                        0
                    )
                }
            }
            else -> {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

}
