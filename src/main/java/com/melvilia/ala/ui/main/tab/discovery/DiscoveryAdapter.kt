/*
 * Shows the discovery tab's groups, picking one of four view holders per group from its groupType
 * ordinal. getItemViewType turns a group into that ordinal. onCreateViewHolder maps it to a holder
 * built with the shared Lifecycle and a lambda that turns a position back into the current item.
 * The bind calls pass on only the position. RecyclerView attach, detach and recycle events reach
 * the holder as show, hide and recycle calls.
 */
package com.melvilia.ala.ui.main.tab.discovery

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemBigBannerBinding
import com.melvilia.ala.databinding.ItemGroupHorizontalBinding
import com.melvilia.ala.databinding.LayoutMenuListItemViewBinding
import com.melvilia.ala.databinding.LayoutScrollBannersItemViewBinding
import com.melvilia.ala.ui.common.model.DiscoveryBanner
import com.melvilia.ala.ui.common.model.DiscoveryGroup
import com.melvilia.ala.ui.common.vh.BigBannerVH
import com.melvilia.ala.ui.common.vh.IWidgetVH
import com.melvilia.ala.ui.common.vh.MenuListVH
import com.melvilia.ala.ui.common.vh.ScrollBannersVH
import com.melvilia.ala.ui.common.vh.WidgetHorizontalVH
import enums.GroupType

/**
 * The lifecycle is passed to every holder this adapter creates.
 */
class DiscoveryAdapter(
    private val lifecycle: Lifecycle
) : ListAdapter<DiscoveryGroup, IWidgetVH>(diffCallback) {

    /**
     * Read only when a big-banner holder is created, so holders built before it is set keep null.
     * It receives the clicked banner paired with the force-login flag.
     */
    var listener: ((Pair<DiscoveryBanner, Boolean>) -> Unit)? = null

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DiscoveryGroup>() {
            override fun areItemsTheSame(oldItem: DiscoveryGroup, newItem: DiscoveryGroup): Boolean {
                // Identity is the hub's hubNumber, so two groups whose hub or hubNumber is null
                // count as the same item.
                return oldItem.hub?.hubNumber == newItem.hub?.hubNumber
            }

            override fun areContentsTheSame(oldItem: DiscoveryGroup, newItem: DiscoveryGroup): Boolean {
                // 始终返回false，强制刷新
                return false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IWidgetVH {
        // Example: a MenuList group gets MenuList.ordinal from getItemViewType and lands in the
        // MenuListVH branch. Any groupType without a branch here throws.
        val holder = when (viewType) {
            GroupType.Banners.ordinal -> {
                val itemView = ItemBigBannerBinding.inflate(parent.getInflater(), parent, false).root

                // The position is looked up on each click, and the first card's info becomes the
                // banner. A null isForceLogin counts as false.
                BigBannerVH(lifecycle, itemView) { position ->
                    val banner: DiscoveryBanner = getItem(position).commonCards?.get(0)?.info as DiscoveryBanner
                    val fl = getItem(position).isForceLogin ?: false

                    Pair(banner, fl)
                }.also { it.clickListener = listener }
            }

            GroupType.Sideslips.ordinal -> {
                val itemView = ItemGroupHorizontalBinding.inflate(parent.getInflater(), parent, false).root

                WidgetHorizontalVH(lifecycle, itemView) { position ->
                    getItem(position)
                }
            }

            GroupType.ScrollBanners.ordinal -> {
                val binding = LayoutScrollBannersItemViewBinding.inflate(parent.getInflater(), parent, false)

                ScrollBannersVH(lifecycle, binding) { position ->
                    getItem(position)
                }
            }

            GroupType.MenuList.ordinal -> {
                val binding = LayoutMenuListItemViewBinding.inflate(parent.getInflater(), parent, false)

                MenuListVH(lifecycle, binding) { position ->
                    getItem(position)
                }
            }

            else -> throw IllegalArgumentException("onCreateViewHolder discovery groupType not excepted")
        }
        // Every new holder gets onDetach before it is returned, ahead of any bind or onShow.
        holder.onDetach()
        return holder
    }

    override fun onBindViewHolder(holder: IWidgetVH, position: Int) {
        holder.bind(position)
    }

    override fun onBindViewHolder(holder: IWidgetVH, position: Int, payloads: List<Any>) {
        holder.bindWithPayloads(position, payloads)
    }

    override fun onViewAttachedToWindow(holder: IWidgetVH) {
        holder.onShow()
    }

    override fun onViewDetachedFromWindow(holder: IWidgetVH) {
        holder.onHide()
    }

    override fun onViewRecycled(holder: IWidgetVH) {
        holder.onRecycle()
    }

    override fun getItemViewType(position: Int): Int {
        val group = getItem(position)

        // A group with no groupType throws here, so the submitted list must give every group a
        // type.
        return group.groupType?.ordinal
            ?: throw IllegalArgumentException("getItemViewType discovery groupType not excepted")
    }
}
