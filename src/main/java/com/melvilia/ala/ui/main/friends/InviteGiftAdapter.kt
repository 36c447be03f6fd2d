/*
 * Renders a fixed list of invite gifts, each as an inflated item row with a small image and its
 * quantity as text; the item count always equals the size of the list given to the constructor.
 */
package com.melvilia.ala.ui.main.friends

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemFriendsInviteGiftBinding
import com.melvilia.ala.ui.pet.model.InviteGift

class InviteGiftAdapter(private val gifts: List<InviteGift>) : RecyclerView.Adapter<InviteGiftAdapter.VH>() {

    inner class VH(val binding: ItemFriendsInviteGiftBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemFriendsInviteGiftBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The position comes from bindingAdapterPosition, so it must fall inside gifts, which the
        // list's own size guarantees.
        val gift = gifts[holder.bindingAdapterPosition]
        // ImageSize.S requests the small variant of the gift image.
        holder.binding.iv.loadImage(gift.imgURL, imageSize = ImageSize.S)
        holder.binding.tvQuantity.text = gift.quantity.toString()
    }

    override fun getItemCount(): Int = gifts.size
}
