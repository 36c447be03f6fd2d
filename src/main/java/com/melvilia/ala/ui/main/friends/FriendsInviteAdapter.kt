/*
 * Shows a single invite row with a horizontal list of gifts, or nothing when invite is null.
 * Assigning invite or inviteListener does not notify the RecyclerView, so the row appears or
 * changes only after the caller triggers a notify.
 */
package com.melvilia.ala.ui.main.friends

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemFriendsInviteBinding
import com.melvilia.ala.ui.pet.model.InviteInfo

class FriendsInviteAdapter : RecyclerView.Adapter<FriendsInviteAdapter.VH>() {

    inner class VH(val binding: ItemFriendsInviteBinding) : RecyclerView.ViewHolder(binding.root)

    var invite: InviteInfo? = null

    var inviteListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsInviteAdapter.VH {
        val binding = ItemFriendsInviteBinding.inflate(parent.getInflater(), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return if (invite == null) 0 else 1
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.rcvInviteReward.run {
            // When gifts is null, the inner list keeps whatever layout manager and adapter it had
            // from an earlier bind.
            invite?.gifts?.let {
                layoutManager =  LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = InviteGiftAdapter(it)
            }
        }
        holder.binding.tvInvite.setOnDebouncedClickListener {
            inviteListener?.invoke()
        }
    }
}
