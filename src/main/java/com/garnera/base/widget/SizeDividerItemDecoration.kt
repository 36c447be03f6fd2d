/*
 * Adds the gap as a leading offset on every item but the first: the left offset when horizontal,
 * the top offset otherwise.
 */
package com.garnera.base.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves size pixels of space along orientation (RecyclerView.HORIZONTAL or VERTICAL); Middle puts
 * it only between neighbouring items.
 */
class SizeDividerItemDecoration(
    private val orientation: Int,
    private val size: Int,
    style: Style = Style.Middle,
) : RecyclerView.ItemDecoration() {

    enum class Style { Middle }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no gap, and neither does a view reported as NO_POSITION (-1), such as
        // one being removed.
        if (position <= 0) return
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = size else outRect.top = size
    }
}
