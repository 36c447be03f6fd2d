/*
 * Links the home screen's MagicIndicator tab strip to its ViewPager2, so swipes move the indicator
 * and title clicks move the pager. bindPager attaches the lazily built navigator and forwards
 * every page callback to the indicator. updateTabs stores the new items, gives them to the title
 * adapter and moves the pager to a page. The navigator and the title adapter are both created on
 * first use, and building the navigator also builds the title adapter.
 */
package com.melvilia.ala.ui.main.home.tab

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.melvilia.ala.databinding.LayoutHomeFragmentBinding
import com.belrovio.core.model.HomeTabItem
import navigator.HomeTabTitleAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeTabLayoutHelper(private val binding: LayoutHomeFragmentBinding) {

    private val tabItems = mutableListOf<HomeTabItem>()

    private val context: Context
        get() = binding.root.context

    private val indicator: MagicIndicator
        get() = binding.tabLayout

    private val viewPager: ViewPager2
        get() = binding.viewPager

    /**
     * Built the first time bindPager reads it, and it reads titleAdapter at that moment. Adjust
     * mode is off, so titles keep their own widths and are not stretched to fill the strip.
     */
    private val navigator: CommonNavigator by lazy {
        CommonNavigator(context).apply {
            isAdjustMode = false
            isFollowTouch = false
            isSkimOver = true
            isSmoothScroll = true
            setScrollToVisibleOffset(1)
            adapter = titleAdapter
        }
    }

    private val titleAdapter: HomeTabTitleAdapter by lazy {
        HomeTabTitleAdapter().apply {
            // A title click scrolls the pager with animation. The pager's onPageSelected callback
            // then updates the indicator, so clicks and swipes follow the same path.
            setOnTitleClickListener(::onTitleViewClick)
        }
    }

    fun bindPager() {
        indicator.navigator = navigator

        // Passes each of the three pager events straight to the indicator with its arguments
        // unchanged, which keeps the indicator's position matched to the pager.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }

    private fun onTitleViewClick(index: Int) {
        viewPager.setCurrentItem(index, true)
    }

    fun updateTabs(tabItems: List<HomeTabItem>, index: Int = 0, smooth: Boolean = false) {
        this.tabItems.clear()
        this.tabItems.addAll(tabItems)

        titleAdapter.setTabItems(tabItems)
        // index defaults to 0, and smooth set to false jumps without animation. The pager's own
        // fragment adapter is not changed here, so index applies to whatever pages the pager holds
        // at this moment.
        viewPager.setCurrentItem(index, smooth)
    }

}
