/*
 * Shows a fixed list of reward gifts, given once at construction, as rows of an icon at the large
 * image size and the bare quantity. For example, a quantity of 3 reads 3 here, where
 * InviteGiftAdapter shows x3.
 */
package com.melvilia.ala.ui.invite

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadBitmap
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemInviteRewardsBinding
import com.melvilia.ala.ui.pet.model.InviteGift

class InviteRewardsAdapter(val items: List<InviteGift>) :
    RecyclerView.Adapter<InviteRewardsAdapter.VH>() {

    inner class VH(val binding: ItemInviteRewardsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemInviteRewardsBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        holder.binding.icon.loadBitmap(item.imgURL, imageSize = ImageSize.L)
        holder.binding.tvQuantity.text = item.quantity.toString()
    }

    /**
     * There is no update method, so showing a different list needs a new adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}
