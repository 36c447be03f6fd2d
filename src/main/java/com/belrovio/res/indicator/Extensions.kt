/*
 * Adds a ViewPager2 extension that forwards all three of the pager's page callbacks, scroll state,
 * scroll offset and page selection, unchanged to a MagicIndicator, so the indicator tracks swipes
 * and page changes.
 */
package com.belrovio.res.indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

fun ViewPager2.attachMagicIndicator(magicIndicator: MagicIndicator) {
    // Every call registers a new callback, so attaching twice to the same pager makes the
    // indicator receive each event twice.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)
        }
    })
}
