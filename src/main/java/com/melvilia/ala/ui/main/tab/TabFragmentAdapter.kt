/*
 * Supplies the two pages of the main tab pager: HomeFragment at position 0 and MoreFragment at
 * position 1.
 */
package com.melvilia.ala.ui.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvilia.ala.ui.main.home.HomeFragment
import com.melvilia.ala.ui.main.tab.more.MoreFragment

internal class TabFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * getItemCount returns 2, so the pager asks only for positions 0 and 1; any other position
     * throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = when(position) {
        0 -> HomeFragment()
        1 -> MoreFragment()
        else -> throw IndexOutOfBoundsException("position error")
    }

    override fun getItemCount(): Int = 2
}
