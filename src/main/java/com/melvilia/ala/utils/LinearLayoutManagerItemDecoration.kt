/*
 * Adds spacing around RecyclerView items in a linear list. getItemOffsets works out each item's
 * offsets from the gap size, the scroll direction and whether the outer edges get spacing too.
 * Only the item at layout position 0 is treated differently: it gets the leading gap, or none.
 */
package com.melvilia.ala.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerItemDecoration(
    val mSpace: Int = 0,
    val mOrientation: Int = RecyclerView.VERTICAL,
    val mIncludeEdge: Boolean = false,
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) { // 设置偏移长度

        // With edges on, every item gets mSpace on the right and bottom plus the side across the
        // scroll direction, and only the first item gets the leading gap, so gaps between items
        // are not doubled. For example, vertical with mSpace 8: the first item has top 8, and
        // later items have top 0 but sit below the previous item's bottom 8.
        if (mIncludeEdge) { //包含边界（四周）
            outRect.right = mSpace
            outRect.bottom = mSpace
            //纵向时设置左侧偏移量，顶部偏移量只给第一个item
            if (mOrientation == RecyclerView.VERTICAL) {
                outRect.left = mSpace
                // getChildLayoutPosition gives the item's position in the layout, so only the item
                // laid out first counts as first.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = mSpace
                } else {
                    outRect.top = 0
                }
            }

            //横向时设置顶部偏移量，左侧偏移量只给第一个item
            if (mOrientation == RecyclerView.HORIZONTAL) {
                outRect.top = mSpace
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = mSpace
                } else {
                    outRect.left = 0
                }
            }
        } else {  //不包含边界（只作用于内部）
            //如果方向是横向，则只需要设置左侧偏移量，除了第一个item外
            if (mOrientation == RecyclerView.HORIZONTAL) {
                outRect.top = 0
                outRect.bottom = 0
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0
                } else {
                    outRect.left = mSpace
                }
            }
            //如果确定方向是纵向则只需要设置顶部偏移量，除了第一个item外
            if (mOrientation == RecyclerView.VERTICAL) {
                outRect.right = 0
                outRect.left = 0
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = mSpace
                }
            }

        }
    }
}
