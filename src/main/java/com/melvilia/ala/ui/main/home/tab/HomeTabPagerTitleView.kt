/*
 * One tab title in the home tab strip. It inflates its layout into itself, applies the given start
 * and end margins and shows the item's title text. Selection is shown only through the selected
 * state of the root and name views, which onSelected and onDeselected toggle as the navigator
 * reports changes. Swipe progress that arrives through onEnter and onLeave is ignored.
 */
package com.melvilia.ala.ui.main.home.tab

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.databinding.LayoutHomeTabItemViewBinding
import com.belrovio.core.model.HomeTabItem
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@SuppressLint("ViewConstructor")
class HomeTabPagerTitleView(
    context: Context,
    val tabItem: HomeTabItem,
    private val startMargin: Int,
    private val endMargin: Int
) :
    FrameLayout(context, null, 0), IPagerTitleView {

    /**
     * Inflating with this view as parent and attach set to true makes the layout's root a child of
     * this FrameLayout. init then sets the margins on that child, not on this view.
     */
    private val binding: LayoutHomeTabItemViewBinding = getInflater().let {
        LayoutHomeTabItemViewBinding.inflate(it, this, true)
    }

    init {
        binding.run {
            root.setMargins(startMargin, 0, endMargin, 0)
            tvName.text = tabItem.getTitleText()
        }
    }

    /**
     * Left empty, so the title does not change during a swipe and only switches when the selection
     * changes.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    /**
     * Clears the selected state on both root and name so their state-based styling shows
     * unselected; onSelected sets it again.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        binding.root.isSelected = false
        binding.tvName.isSelected = false
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.root.isSelected = true
        binding.tvName.isSelected = true
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }
}
