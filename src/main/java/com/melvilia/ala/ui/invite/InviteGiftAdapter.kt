/*
 * Shows invite gifts as rows of an icon, loaded at the large image size, and a quantity label. The
 * rows come from the adapter's own mutable list, which updateGifts replaces wholesale before
 * redrawing all rows.
 */
package com.melvilia.ala.ui.invite

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadBitmap
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemInviteGiftBinding
import com.melvilia.ala.ui.pet.model.InviteGift

class InviteGiftAdapter(val items: MutableList<InviteGift> = mutableListOf()) :
    RecyclerView.Adapter<InviteGiftAdapter.VH>() {

    inner class VH(val binding: ItemInviteGiftBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemInviteGiftBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        holder.binding.icon.loadBitmap(item.imgURL, imageSize = ImageSize.L)
        // The quantity gets an x prefix, so a quantity of 3 reads x3.
        holder.binding.tvQuantity.text = "x${item.quantity}"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateGifts(list: List<InviteGift>) {
        // Clearing and refilling keeps the items reference fixed, and notifyDataSetChanged then
        // rebinds every row.
        this.items.clear()
        this.items.addAll(list)
        this.notifyDataSetChanged()
    }

}
