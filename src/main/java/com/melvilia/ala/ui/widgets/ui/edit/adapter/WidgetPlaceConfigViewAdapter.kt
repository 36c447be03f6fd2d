/*
 * Shows a row of saved places, or a single add cell when there are none. setPlaces replaces the
 * list and addPlace appends to it, and each triggers a full refresh. Each place shows its icon and
 * name. A missing name is looked up in the app config's distancePrimaryLocations by slug and
 * written back into the list. Any cell click shows an invite tip when invitable is false, then
 * invokes onAddClick.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.RegionInfo
import com.blankj.utilcode.util.ToastUtils
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutWidgetPlaceItemViewBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo
import app.common2.ResourceUtils
import app.config.AppViewModel
import app.imageloader.loadImage

class WidgetPlaceConfigViewAdapter : RecyclerView.Adapter<WidgetPlaceConfigViewAdapter.WidgetPlaceViewHolder>() {
    private var places: MutableList<WidgetPlaceInfo> = mutableListOf()
    /**
     * Read once when the adapter is built; a null config leaves unnamed places with no lookup
     * source.
     */
    private val primaryLocations = AppViewModel.getAppConfigInfo()?.distancePrimaryLocations

    var onAddClick: (() -> Unit)? = null
    var invitable : Boolean = false

    class WidgetPlaceViewHolder(val binding: LayoutWidgetPlaceItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun setPlaces(datas: List<WidgetPlaceInfo>) {
        places.clear()
        places.addAll(datas)
        notifyDataSetChanged()
    }

    fun addPlace(data: WidgetPlaceInfo) {
        places.add(data)
        notifyDataSetChanged()
    }

    private fun onPlaceClick(view: View) {
        // The tip appears only when invitable is false, but onAddClick runs in both cases.
        if (!invitable)  ToastUtils.showShort(ResourceUtils.getString3(R.string.text_tip_invite))
        onAddClick?.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetPlaceViewHolder {
        val binding = LayoutWidgetPlaceItemViewBinding.inflate(parent.getInflater(), parent, false)
        return WidgetPlaceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty list still yields one item, the add cell, so binding branches on whether places
        // is empty rather than on position.
        return if (places.size != 0) places.size else 1
    }

    override fun onBindViewHolder(holder: WidgetPlaceViewHolder, position: Int) {
        if (position == 0) { // 调整第一个偏移
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.leftMargin = 0
            holder.itemView.layoutParams = params
        }
        holder.binding.root.setOnClickListener { onPlaceClick(it) }
        if (places.isNotEmpty()) {
            holder.binding.ivPlace.visibility = View.VISIBLE
            holder.binding.ivPlace.loadImage(places[position].iconURL)
            holder.binding.ivAdd.visibility = View.GONE
            // 未命名时按地区取匹配地点的名称
            if (places[position].name == null) {
                // Every location with a matching slug overwrites the name, so the last match wins.
                // Once written back, later binds of this item take the else branch.
                primaryLocations?.forEach {
                    if (it.slug == places[position].slug) {
                        // The name map is keyed by RegionInfo.defaultIso. A missing key stores
                        // null, so the lookup runs again on the next bind.
                        places[position].name = it.name?.get(RegionInfo.defaultIso)
                        holder.binding.tvAdd.text = it.name?.get(RegionInfo.defaultIso)
                    }
                }
            } else holder.binding.tvAdd.text = places[position].name

            // Place names use one shared color, and the add cell's label below uses another.
            holder.binding.tvAdd.setTextColor(holder.binding.root.context.getColor(com.garnera.res.R.color.c_121222))
        } else {
            holder.binding.ivPlace.visibility = View.GONE
            holder.binding.tvAdd.text = ResourceUtils.getString3(R.string.text_add)
            holder.binding.tvAdd.setTextColor(holder.binding.root.context.getColor(com.garnera.res.R.color.c_9393A6))
            holder.binding.ivAdd.visibility = View.VISIBLE
        }
    }
}
