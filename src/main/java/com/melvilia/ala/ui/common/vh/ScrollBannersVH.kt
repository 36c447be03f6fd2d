/*
 * Shows a discovery group's scroll banners in a ViewPager2 with a row of indicator dots under it,
 * and keeps the page the user was on. Each bind rebuilds the dots if the banner count changed,
 * swaps in a page callback that saves the pager index in the model, and reuses the adapter already
 * on the pager (creating it on the first bind only). It then restores the saved page, or jumps to
 * the centre when none is saved, and restarts auto-scroll. onShow and onHide start and stop that
 * auto-scroll as the row appears and disappears.
 */
package com.melvilia.ala.ui.common.vh

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.auth.LoginHelper
import app.discovery.parser.ScrollBannerListener
import app.scheme.SchemeHandler
import com.garnera.base.utils.ext.getRecyclerView
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutScrollBannersItemViewBinding
import com.melvilia.ala.ui.common.model.DiscoveryGroup
import com.melvilia.ala.ui.common.model.ScrollBannerItem
import com.melvilia.ala.ui.main.tab.discovery.ScrollBannerAdapter

class ScrollBannersVH(
    lifecycle: Lifecycle,
    val binding: LayoutScrollBannersItemViewBinding,
    val itemFetcher: (Int) -> DiscoveryGroup
) : IWidgetVH(lifecycle, binding.root) {
    override fun bind(position: Int) {
        val model = itemFetcher.invoke(position)
        val banners = model.scrollBanners.orEmpty()

        // Dots are built before the adapter moves the pager, so updateDots below has children to
        // mark.
        createDots(banners.size)

        // 先移除旧的监听器（防止重复注册）
        pageChangeCallback?.let {
            binding.vpBanner.unregisterOnPageChangeCallback(it)
        }
        // Saves the raw pager index, not the banner index, so the setCurrentItem call further down
        // can restore it unchanged.
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                model.scrollBannersPosition = position
            }
        }
        binding.vpBanner.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback

        // The adapter is found through the pager's own adapter, so the listeners and pager
        // settings below are set up once per view and reused on every later bind.
        val adapter = bannerAdapter ?: viewPager.run {
            val newAdapter = ScrollBannerAdapter(lifecycle, this)
            // Passes whatever index the adapter reports straight to updateDots.
            newAdapter.pageSelectedListener = { updateDots(it) }
            newAdapter.itemClickListener = object : ScrollBannerListener {
                override fun onItemClick(position: Int, itemData: ScrollBannerItem) {
                    val target = itemData.clickAction.orEmpty()
                    // An empty or blank click action means the banner does nothing.
                    if (target.isBlank()) return
                    val uri = Uri.parse(target)
                    // A null flag counts as not forced, so only an explicit true asks for login
                    // first.
                    if (itemData.isForceLogin == true) {
                        LoginHelper.checkAndLogin(getFragmentManager()) {
                            SchemeHandler.handle(uri)
                        }
                    } else {
                        SchemeHandler.handle(uri)
                    }
                }

            }
            getRecyclerView().itemAnimator = null
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            this.adapter = newAdapter
            newAdapter
        }
        // -1 means no page has been saved yet: the first bind starts at the centre, and later
        // binds return to the saved index without animation.
        if (model.scrollBannersPosition == -1) {
            adapter.setItems(banners.toMutableList())
            adapter.jumpToCenter()
        } else {
            adapter.setItems(banners.toMutableList())
            binding.vpBanner.setCurrentItem(model.scrollBannersPosition, false)
        }
        // The pager index goes through realPosition to map it onto a dot index.
        updateDots(adapter.realPosition(binding.vpBanner.currentItem))

        adapter.startAutoScroll()
    }

    /**
     * Held so the next bind can unregister it; otherwise every rebind would add one more callback
     * writing into models that are no longer shown.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onShow() {
        bannerAdapter?.startAutoScroll()
    }

    override fun onHide() {
        bannerAdapter?.stopAutoScroll()
    }


    /**
     * Read from the pager on each access, so it is null until the first bind attaches an adapter.
     */
    private val bannerAdapter: ScrollBannerAdapter?
        get() = viewPager.adapter as? ScrollBannerAdapter

    private val viewPager: ViewPager2
        get() = binding.vpBanner


    /**
     * Highlights only the dot whose index equals position; an index outside 0 until childCount
     * leaves every dot normal. For example, with 3 dots and position 1 only the middle dot is
     * selected.
     */
    private fun updateDots(position: Int) {
        val dots = binding.llDots
        for (i in 0 until dots.childCount) {
            val dot = dots.getChildAt(i) as ImageView
            dot.setBackgroundResource(
                if (i == position) {
                    R.drawable.list_banner_dot_selected
                } else {
                    R.drawable.list_banner_dot_normal
                }
            )
        }

    }

    private fun createDots(count: Int) {
        // 数量不同时重新创建
        if (binding.llDots.childCount != count) {
            binding.llDots.removeAllViews()
            repeat(count) {
                val dot = ImageView(binding.root.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setBackgroundResource(R.drawable.list_banner_dot_normal)
                }
                binding.llDots.addView(dot)
            }
            // With zero or one banner the dot row is hidden. Visibility changes only when the
            // count changes.
            binding.llDots.visibility = if (binding.llDots.childCount > 1) View.VISIBLE else View.GONE
        }
    }
}
