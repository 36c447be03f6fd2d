/*
 * Fills RecyclerView rows from a fixed list of InviteContentSub entries, and each row shows a
 * subtitle and a body text. The list is passed in when the adapter is built, and the adapter has
 * no method here to replace it.
 */
package com.melvilia.ala.ui.invite

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemInviteSubContentBinding
import com.melvilia.ala.ui.pet.model.InviteContentSub

class InviteSubContentAdapter(
    val items: List<InviteContentSub> = ArrayList(),
) : RecyclerView.Adapter<InviteSubContentAdapter.VH>() {
    inner class VH(val binding: ItemInviteSubContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemInviteSubContentBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The item is looked up by the holder's adapter position.
        val item = items[holder.bindingAdapterPosition]
        with(holder.binding) {
            // setText accepts either text or a string resource id, so the overload used depends on
            // the types of subTitle and subBody.
            tvSubTitle.setText(item.subTitle)
            tvSubContent.setText(item.subBody)
        }

    }
}
