/*
 * Shows bag props as RecyclerView rows with an icon, a name, the owned quantity and up to two
 * positive effect scores. setItems copies a new list in, or leaves it empty on null, and rebinds
 * every row. getItem returns null for any position outside the list. Row clicks reach callers
 * through itemClickListener, which gets the item at the clicked holder's current position.
 */
package com.melvilia.ala.ui.main.widgets

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.getVisibleChildCount
import com.melvilia.ala.databinding.LayoutUserBagListItemBinding
import com.melvilia.ala.ui.pet.model.PropInfo
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage

class UserBagListAdapter : RecyclerView.Adapter<UserBagListAdapter.UserBagListViewHolder>() {

    // 背包道具数据
    private val items: MutableList<PropInfo> = mutableListOf()

    var itemClickListener: ((View, PropInfo) -> Unit)? = null

    override fun onBindViewHolder(holder: UserBagListViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding
        val container = binding.effectLayout
        // Holders are recycled, so every effect row is hidden first and only the current item's
        // rows are shown again.
        container.children.forEach { it.isVisible = false }

        // Each row needs a positive score and fewer than 2 visible rows, tried in the order mood,
        // satiety, hydration, hygiene. Scores 4, 0, 6, 1 show only the intimate and beverages
        // rows.
        if (item.score.moodScore > 0 && container.getVisibleChildCount() < 2) {
            binding.intimateLayout.isVisible = true
            binding.intimateText.text = item.score.moodScore.toString()
        }

        if (item.score.satietyScore > 0 && container.getVisibleChildCount() < 2) {
            binding.foodLayout.isVisible = true
            binding.foodText.text = item.score.satietyScore.toString()
        }

        if (item.score.hydrationScore > 0 && container.getVisibleChildCount() < 2) {
            binding.beveragesLayout.isVisible = true
            binding.beveragesText.text = item.score.hydrationScore.toString()
        }

        if (item.score.hygieneScore > 0 && container.getVisibleChildCount() < 2) {
            binding.cleanLayout.isVisible = true
            binding.cleanText.text = item.score.hygieneScore.toString()
        }

        binding.icon.loadImage(
            item.imageURL,
            size = ImageSize.M,
            cornerType = CornerType.ALL,
        )

        binding.name.text = item.name
        // The quantity is shown as a plain number with no prefix, including zero or negative
        // values.
        binding.quantityText.text = "${item.quantityEx}"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): UserBagListViewHolder {
        val binding =
            LayoutUserBagListItemBinding.inflate(
                parent.getInflater(), parent, false
            )

        val viewHolder = UserBagListViewHolder(binding)

        binding.root.setOnClickListener(DebouncedClickListener { view ->
            val position = viewHolder.bindingAdapterPosition
            val item = getItem(position)
            item?.let {
                itemClickListener?.invoke(view, it)
            }
        })

        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<PropInfo>?) {
        this.items.clear()
        list?.let { this.items.addAll(it) }
        // Every row is rebound because the adapter does not track which items changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): PropInfo? = items.getOrNull(position)

    class UserBagListViewHolder(val binding: LayoutUserBagListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
