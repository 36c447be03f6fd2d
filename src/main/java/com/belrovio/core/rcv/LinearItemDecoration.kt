/*
 * Adds fixed padding around each child of a RecyclerView that uses a LinearLayoutManager. The
 * first item gets all four offsets. Every later item drops the offset on its leading side, so the
 * space between items is not doubled.
 */
package com.belrovio.core.rcv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration(
    private var orientation: Int = RecyclerView.VERTICAL,
    private var left: Int = 0,
    private var top: Int = 0,
    private var right: Int = 0,
    private var bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Uses the same horizontal value for left and right and the same vertical value for top and
     * bottom. The orientation has a default, so named arguments are needed to leave it out.
     */
    constructor(
        orientation: Int = RecyclerView.VERTICAL,
        horizontalSpace: Int,
        verticalSpace: Int,
    ) : this(
        orientation = orientation,
        left = horizontalSpace,
        top = verticalSpace,
        right = horizontalSpace,
        bottom = verticalSpace
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        // Views with no holder or position, and layout managers other than LinearLayoutManager,
        // get zero offsets.
        if (holder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val pos = holder.layoutPosition
        if (pos == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        // The branch depends on this decoration's own orientation field, not on the layout
        // manager's orientation.
        if (orientation == RecyclerView.VERTICAL) {
            // Example: with vertical spacing 8, item 0 gets top 8 and bottom 8, and item 1 gets
            // top 0 and bottom 8. The gap between the two items is therefore 8, not 16.
            if (pos == 0) {
                outRect.set(left, top, right, bottom)
            } else {
                outRect.set(left, 0, right, bottom) // 非首项不留顶部间距
            }
        } else {
            if (pos == 0) {
                outRect.set(left, top, right, bottom)
            } else {
                outRect.set(0, top, right, bottom) // 非首项不留左侧间距
            }
        }
    }

    companion object {
        /**
         * 空方法
         */
        @JvmStatic
        fun noOp() {
        }
    }

}
