/*
 * Shows home menu entries in a RecyclerView, each with an animated SVGA or static icon, a title, a
 * numeric badge and a small badge icon. The entries live in mData: replaceMenuItems swaps the
 * whole list, while updateBadges changes badgeInfo on the existing items in place, and both then
 * refresh every row. onBindViewHolder hands each item to the view holder. The holder also sets a
 * debounced click that opens the item's clickAction through SchemeHandler, passes through a login
 * check first when isForceLogin is true, and records the outcome with trackClick.
 */
package com.melvilia.ala.ui.main.home.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.LayoutMenuItemViewBinding
import com.melvilia.ala.ui.common.model.MenuBadgeInfo
import com.melvilia.ala.ui.common.model.MenuListItem
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.ext.loadSvga
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.auth.LoginHelper
import app.scheme.SchemeHandler

class HomeMenuAdapter(
    val fragmentManager: FragmentManager,
    val mData: MutableList<MenuListItem> = mutableListOf(),
) :
    RecyclerView.Adapter<HomeMenuAdapter.HomeMenuViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun replaceMenuItems(data: List<MenuListItem>?) {
        // The list is cleared before the null or empty check, so a null or empty argument leaves
        // the menu empty rather than unchanged.
        mData.clear()
        if (!data.isNullOrEmpty()) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateBadges(menuBadgeInfoMap: Map<String, MenuBadgeInfo>) {
        // With no items there is nothing to badge, so no refresh is issued.
        if (mData.isEmpty()) return
        // An empty map clears every badge.
        if (menuBadgeInfoMap.isEmpty()) {
            mData.forEach { it.badgeInfo = null }
            notifyDataSetChanged()
            return
        }

        // Each item takes the badge whose key equals its slug. Items with no matching key keep
        // their previous badgeInfo, so a partial map does not clear older badges.
        mData.forEach { menuItem ->
            menuBadgeInfoMap.forEach { (menuId, badge) ->
                if (menuItem.slug == menuId) {
                    menuItem.badgeInfo = badge
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Logs a gold_area_click event with the item's slug and a result. The result is "success"
     * after a link opens and "false" when the login prompt is cancelled.
     */
    private fun trackClick(item: MenuListItem, status: String) {
        val extra = mapOf(
            "slug" to item.slug,
            "result" to status
        )
        StatisticsCenter.logEvent(
            "gold_area_click",
            extra
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeMenuViewHolder {
        val binding =
            LayoutMenuItemViewBinding.inflate(parent.getInflater(), parent, false)
        return HomeMenuViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: HomeMenuViewHolder,
        position: Int
    ) {
        val item = mData[position]
        holder.bindItem(item)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class HomeMenuViewHolder(private val binding: LayoutMenuItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindItem(item: MenuListItem) {
            binding.root.tag = item.slug

            val iconUrl = item.iconURL.orEmpty()
            val iconSvga = item.iconSVGAURL.orEmpty()
            // The SVGA icon takes priority over the static one. Each branch sets the visibility of
            // both views because a recycled holder still shows the previous item's state. When
            // neither URL is present, both views are hidden.
            if (iconSvga.isNotBlank()) {
                binding.ivImage.visibility = View.GONE
                binding.svgaImage.visibility = View.VISIBLE
                binding.svgaImage.loadSvga(iconSvga, autoPlay = true)
            } else if (iconUrl.isNotBlank()) {
                binding.ivImage.visibility = View.VISIBLE
                binding.svgaImage.visibility = View.GONE
                binding.ivImage.loadImage(
                    iconUrl,
                    imageSize = ImageSize.M,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            } else {
                binding.ivImage.visibility = View.GONE
                binding.svgaImage.visibility = View.GONE
            }
            binding.tvTitle.text = item.title
            val badgeInfo = item.badgeInfo
            // A missing badge counts as zero, and zero or a negative count hides the dot. Counts
            // above 99 are capped in the text: 150 shows "99+", while 99 shows "99".
            val badgeCount = badgeInfo?.badgeNumber ?: 0
            if (badgeCount <= 0) {
                binding.stvDot.visibility = View.GONE
            } else {
                binding.stvDot.visibility = View.VISIBLE
                if (badgeCount > 99) {
                    binding.stvDot.text = "99+"
                } else {
                    binding.stvDot.text = "$badgeCount"
                }
            }
            // The dot icon depends only on iconURL, not on the count, so both can show at once.
            val checkedIconUrl = badgeInfo?.iconURL
            if (checkedIconUrl.isNullOrBlank()) {
                binding.ivDot.visibility = View.GONE
            } else {
                binding.ivDot.visibility = View.VISIBLE
                binding.ivDot.loadImage(
                    checkedIconUrl,
                    imageSize = ImageSize.S,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }

            binding.root.setOnClickListener(
              DebouncedClickListener {
                  // A null or blank clickAction makes the click do nothing, and nothing is logged.
                  val link = item.clickAction.orEmpty()
                  if (link.isNotBlank()) {
                      val targetUri = Uri.parse(link)
                      // A null isForceLogin counts as false and opens the link directly.
                      if (item.isForceLogin == true) {
                          // The link opens and "success" is logged only in onFinish. Cancelling
                          // logs "false" and opens nothing.
                          LoginHelper.checkAndLogin(
                              fragmentManager = fragmentManager,
                              onCancel = { trackClick(item, "false") },
                              onFinish = {
                                  SchemeHandler.open(targetUri)
                                  trackClick(item, "success")
                              }
                          )
                      } else {
                          SchemeHandler.open(targetUri)
                          trackClick(item, "success")
                      }
                  }
              }
            )
        }
    }
}
