/*
 * Shows pet props as RecyclerView rows with an icon, up to two positive effect scores and either a
 * quantity or a price. setItems replaces the whole list, leaving it empty on null, and rebinds
 * every row. getItem returns null for any position outside the list. Clicks and the attachment of
 * the first row reach callers through the two nullable listener properties.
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
import com.melvilia.ala.databinding.LayoutPetPropListItemBinding
import com.melvilia.ala.ui.pet.model.PropInfo
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage

class PetPropListAdapter : RecyclerView.Adapter<PetPropListAdapter.PetPropListViewHolder>() {

    // 宠物道具数据
    private val items: MutableList<PropInfo> = mutableListOf()

    // 第一个条目附加到窗口时回调
    var attachListener: ((PropInfo?) -> Unit)? = null

    var itemClickListener: ((View, PropInfo) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetPropListViewHolder {
        val binding =
            LayoutPetPropListItemBinding.inflate(parent.getInflater(), parent, false)

        val viewHolder = PetPropListViewHolder(binding)

        // The position is read at click time because holders are reused. A holder without a
        // position gives -1, getItem returns null and nothing fires.
        binding.root.setOnClickListener(DebouncedClickListener { view ->
            this.getItem(viewHolder.bindingAdapterPosition)?.apply {
                itemClickListener?.invoke(view, this)
            }
        })

        return viewHolder
    }

    override fun onBindViewHolder(holder: PetPropListViewHolder, position: Int) {
        val item = getItem(position) ?: return

        val binding = holder.binding
        val container = binding.llEffect
        // Recycled holders may still show an earlier item's effect rows, so all of them are hidden
        // before the checks below show some again.
        container.children.forEach { it.isVisible = false }

        // Rows are tried in the order mood, satiety, hydration, hygiene, and each needs a positive
        // score and fewer than 2 visible rows. Scores 0, 5, 3, 2 show only the food and beverages
        // rows.
        if (item.score.moodScore > 0 && container.getVisibleChildCount() < 2) {
            binding.llIntimate.isVisible = true
            binding.stvIntimate.text = item.score.moodScore.toString()
        }

        if (item.score.satietyScore > 0 && container.getVisibleChildCount() < 2) {
            binding.llFood.isVisible = true
            binding.stvFood.text = item.score.satietyScore.toString()
        }

        if (item.score.hydrationScore > 0 && container.getVisibleChildCount() < 2) {
            binding.llBeverages.isVisible = true
            binding.stvBeverages.text = item.score.hydrationScore.toString()
        }

        if (item.score.hygieneScore > 0 && container.getVisibleChildCount() < 2) {
            binding.llClean.isVisible = true
            binding.stvClean.text = item.score.hygieneScore.toString()
        }

        binding.ivIcon.loadImage(
            item.imageURL,
            size = ImageSize.M,
            cornerType = CornerType.ALL,
        )

        // A quantityEx of 3 shows x3 in the selected style without the price icon. Zero or less
        // shows the price with its icon.
        if (item.quantityEx > 0) {
            binding.llValue.isSelected = true
            binding.ivValue.isVisible = false
            binding.tvValue.text = "x${item.quantityEx}"
        } else {
            binding.llValue.isSelected = false
            binding.ivValue.isVisible = true
            binding.tvValue.text = item.price.toString()
        }
    }

    override fun onViewAttachedToWindow(holder: PetPropListViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This fires on every attach of the first row, such as after scrolling back to the top, so
        // the listener can receive the same item more than once.
        if (holder.bindingAdapterPosition == 0) {
            attachListener?.invoke(getItem(0))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<PropInfo>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): PropInfo? = items.getOrNull(position)

    class PetPropListViewHolder(val binding: LayoutPetPropListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
