/*
 * Sets grid item offsets so columns keep equal widths and every gap equals space. includeSides and
 * includeVertical default to true and can only be changed after construction; getItemOffsets
 * derives each item's column from its layout position.
 */
package com.melvilia.ala.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridLayoutItemDecoration : RecyclerView.ItemDecoration {

    var spanCount = 0
    var space = 0
    var includeEdge = false
    var includeSides = true
    var includeVertical = true

    constructor(mSpanCount: Int, mSpace: Int, mIncludeEdge: Boolean) {
        this.spanCount = mSpanCount
        this.space = mSpace
        this.includeEdge = mIncludeEdge
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildLayoutPosition(view)
        // Assumes each item fills one span in order, and spanCount must be above zero. With
        // spanCount 3 and space 30, edge mode gives left/right of 30/10 for column 0, 20/20 for
        // column 1 and 10/30 for column 2, so each inner gap is 10+20=30.
        val column = position % spanCount // 项目所在的列
        if (includeEdge) {
            if (includeSides) {
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.left = space - column * space / spanCount
                // (column + 1) * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * space / spanCount
            }
            if (includeVertical) {
                if (position < spanCount) { // 顶部
                    outRect.top = space
                }
                outRect.bottom = space // item 底部
            }
        } else {
            if (includeSides) {
                // The same numbers without edges give 0/20, 10/10 and 20/0, so the outer sides get
                // no space.
                outRect.left = column * space / spanCount
                outRect.right = space - (column + 1) * space / spanCount
            }
            // Only rows after the first get a top gap
            if (includeVertical && position >= spanCount) {
                outRect.top = space
            }
        }

    }
}
