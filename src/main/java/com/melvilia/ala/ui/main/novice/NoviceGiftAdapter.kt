/*
 * Binds each novice gift bag item to one row, setting its cover image, count and name. The list is
 * fixed when the adapter is built, so the item count is always its size.
 */
package com.melvilia.ala.ui.main.novice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemNoviceGiftBinding
import com.melvilia.ala.ui.pet.model.NoviceGiftBagItem

internal class NoviceGiftAdapter(
    val items: List<NoviceGiftBagItem>
) : RecyclerView.Adapter<NoviceGiftViewHolder>() {

    override fun onBindViewHolder(holder: NoviceGiftViewHolder, position: Int) {
        // The item is looked up by the holder's bindingAdapterPosition, not by the position
        // argument.
        val item = items[holder.bindingAdapterPosition]
        holder.binding.run {
            ivCover.loadImage(item.giftURL, size = ImageSize.M)
            tvNumber.text = item.giftTotalCount
            tvTitle.text = item.giftName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoviceGiftViewHolder {
        val binding = ItemNoviceGiftBinding.inflate(parent.getInflater(), parent, false)
        return NoviceGiftViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
}
