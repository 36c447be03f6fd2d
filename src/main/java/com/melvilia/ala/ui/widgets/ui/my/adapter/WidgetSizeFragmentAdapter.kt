/*
 * Supplies one ViewPager2 page for each entry in widgetSizeList, in list order, and creates the
 * list fragment that matches each size. All pages receive the same arguments bundle.
 */
package com.melvilia.ala.ui.widgets.ui.my.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvilia.ala.ui.widgets.ui.my.fragment.LargeWidgetListFragment
import com.melvilia.ala.ui.widgets.ui.my.fragment.MediumWidgetListFragment
import com.melvilia.ala.ui.widgets.ui.my.fragment.SmallWidgetListFragment
import model.WidgetSize

class WidgetSizeFragmentAdapter(
    val arguments: Bundle? = null,
    val widgetSizeList: List<WidgetSize>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle,
) {

    /**
     * The when covers every WidgetSize, so a new size must be mapped here before it compiles. The
     * position must lie within widgetSizeList.
     */
    override fun createFragment(position: Int): Fragment {
        return when (widgetSizeList[position]) {
            WidgetSize.Small -> SmallWidgetListFragment()
            WidgetSize.Medium -> MediumWidgetListFragment()
            WidgetSize.Large -> LargeWidgetListFragment()
        }.apply {
            // Every page gets the same Bundle instance; when the bundle is null, the fragment gets
            // no arguments.
            this.arguments = this@WidgetSizeFragmentAdapter.arguments
        }
    }

    override fun getItemCount(): Int {
        return widgetSizeList.size
    }
}
