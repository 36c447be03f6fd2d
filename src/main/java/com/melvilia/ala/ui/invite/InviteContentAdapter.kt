/*
 * Shows a vertical list of invite content sections, each row binding a title and building its own
 * nested list of sub-items through InviteSubContentAdapter. The adapter reads from the list it
 * owns, and updateContents replaces that list's contents and redraws every row.
 */
package com.melvilia.ala.ui.invite

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemInviteContentBinding
import com.melvilia.ala.ui.pet.model.InviteContent

class InviteContentAdapter(val items: MutableList<InviteContent> = mutableListOf()) :
    RecyclerView.Adapter<InviteContentAdapter.VH>() {

    inner class VH(val binding: ItemInviteContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemInviteContentBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        val binding = holder.binding
        binding.tvTitle.text = item.title.toString()
        // A new layout manager and sub-adapter are made on every bind, so a recycled row never
        // keeps the previous section's sub-items; a null subs value gives an empty nested list.
        binding.rcvSub.layoutManager = LinearLayoutManager(holder.itemView.context)
        binding.rcvSub.adapter = InviteSubContentAdapter(item.subs ?: emptyList())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateContents(list: List<InviteContent>) {
        // The list is cleared and refilled rather than reassigned, so the items property stays the
        // same list object that getItemCount and onBindViewHolder read.
        this.items.clear()
        this.items.addAll(list)
        this.notifyDataSetChanged()
    }

}
