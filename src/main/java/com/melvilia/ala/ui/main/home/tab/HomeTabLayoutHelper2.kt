/*
 * Keeps a tab-title strip in step with a ViewPager2 inside the given binding. setupTabs attaches
 * the navigator and forwards every pager callback to the strip. Title clicks move the pager, and
 * submitTabs swaps the titles and jumps to a page. Call setupTabs first so that this jump is
 * mirrored on the strip.
 */
package com.melvilia.ala.ui.main.home.tab

import androidx.viewpager2.widget.ViewPager2
import com.melvilia.ala.databinding.LayoutFindWidgetsActivityBinding
import com.belrovio.core.model.HomeTabItem
import navigator.HomeTabTitleAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeTabLayoutHelper2(
    private val binding: LayoutFindWidgetsActivityBinding
) {

    private val context get() = binding.root.context

    private val tabItems = mutableListOf<HomeTabItem>()

    /**
     * Created on first use in setupTabs, and assigning adapter here creates titleAdapter at the
     * same time.
     */
    private val navigator by lazy {
        CommonNavigator(context).apply {
            isAdjustMode = false
            isFollowTouch = false
            isSkimOver = true
            isSmoothScroll = true
            setScrollToVisibleOffset(1)
            adapter = titleAdapter
        }
    }

    private val titleAdapter by lazy {
        HomeTabTitleAdapter().apply {
            setOnTitleClickListener(::onTitleViewClick)
        }
    }

    fun setupTabs() {
        binding.tabLayout.navigator = navigator

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                binding.tabLayout.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.onPageSelected(position)
            }
        })
    }

    /**
     * A smooth jump makes the pager fire onPageSelected, which the callback in setupTabs forwards,
     * so the clicked title becomes the selected one.
     */
    private fun onTitleViewClick(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    /**
     * The parameter shadows the field, so only this.tabItems refers to the stored copy. With the
     * defaults the pager jumps to page 0 without animation.
     */
    fun submitTabs(tabItems: List<HomeTabItem>, currentIndex: Int = 0, smoothScroll: Boolean = false) {
        this.tabItems.apply {
            clear()
            addAll(tabItems)
        }
        titleAdapter.setTabItems(tabItems)
        binding.viewPager.setCurrentItem(currentIndex, smoothScroll)
    }

}
