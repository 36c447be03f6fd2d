/*
 * Supplies ViewPager2 with one child fragment for each home tab item. setItems replaces the whole
 * list and refreshes the pager. createFragment picks a fragment type from the tab's style and
 * passes the item in as the "tabItem" argument. Item ids come from each item's hashCode, so
 * getItemId and containsItem must agree for the pager to keep or drop saved fragments.
 */
package com.melvilia.ala.ui.main.home.tab

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvilia.ala.ui.main.home.fragments.UserWidgetsFragment
import com.melvilia.ala.ui.main.tab.discovery.DiscoveryFragment
import com.belrovio.core.model.HomeTabItem
import enums.HomeTabStyle

class HomeChildFragmentAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val tabItems = mutableListOf<HomeTabItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<HomeTabItem>) {
        tabItems.clear()
        tabItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Scans the items for one whose hashCode equals itemId, the same value getItemId produces, so
     * a saved fragment is kept only while an equal item is still in the list.
     */
    override fun containsItem(itemId: Long): Boolean {
        for (i in tabItems) {
            if (i.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val item = tabItems[position]
        // Only the UserWidgets style gets UserWidgetsFragment; every other style falls back to
        // DiscoveryFragment.
        return (if (item.style == HomeTabStyle.UserWidgets) UserWidgetsFragment()
        else DiscoveryFragment()).apply {
            arguments = bundleOf(
                    "tabItem" to item,
            )
        }
    }

    override fun getItemCount() = tabItems.size

    override fun getItemId(position: Int) = tabItems[position].hashCode().toLong()
}
