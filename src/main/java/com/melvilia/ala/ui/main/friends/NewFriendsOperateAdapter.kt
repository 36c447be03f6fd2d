/*
 * Drives a RecyclerView of mixed NewFriendsItem rows (title, operate and waiting), choosing each
 * row's layout from the item's viewType and reusing the holder classes nested in NewFiendsAdapter.
 * The owner fills it through replaceItems, which redraws the whole list, and listens on
 * agreeCallback and closeCallback, which only operate rows fire; after handling one, the owner can
 * call removeItem to animate that single row away.
 */
package com.melvilia.ala.ui.main.friends

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ItemNewFriendsInviteBinding
import com.melvilia.ala.databinding.ItemNewFriendsOperateBinding
import com.melvilia.ala.databinding.ItemNewFriendsTitleBinding
import com.melvilia.ala.ui.pet.model.NewFriendsItem

class NewFriendsOperateAdapter : RecyclerView.Adapter<NewFiendsAdapter.VH>() {
    val items = mutableListOf<NewFriendsItem>()

    fun replaceItems(items: List<NewFriendsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns -1 when no item exists at position; onCreateViewHolder has no branch for -1.
        return getItem(position)?.viewType ?: -1
    }

    fun getItem(position: Int): NewFriendsItem? {
        return items.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewFiendsAdapter.VH {
        // Any viewType other than the three NewFriendsItem constants throws, so every item put
        // into items must carry one of them.
        return when (viewType) {
            NewFriendsItem.TypeTitle -> NewFiendsAdapter.TitleVH(
                ItemNewFriendsTitleBinding.inflate(
                    parent.getInflater(),
                    parent,
                    false
                )
            )

            NewFriendsItem.TypeOperate -> NewFiendsAdapter.OperateVH(
                ItemNewFriendsOperateBinding.inflate(
                    parent.getInflater(),
                    parent,
                    false
                )
            )

            NewFriendsItem.TypeWaiting -> NewFiendsAdapter.WaitingVH(
                ItemNewFriendsInviteBinding.inflate(
                    parent.getInflater(),
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("viewType error")
        }
    }


    override fun onBindViewHolder(holder: NewFiendsAdapter.VH, position: Int) {
        // Uses bindingAdapterPosition rather than the position argument, and skips binding when no
        // item is there (for example NO_POSITION, which is -1).
        val item = getItem(holder.bindingAdapterPosition) ?: return
        holder.bindItem(item)
        if (holder is NewFiendsAdapter.OperateVH) {
            // Listeners are reattached on every bind, so a recycled holder reports the item it
            // shows now, not one it showed before.
            holder.binding.tvAgree.setOnDebouncedClickListener {
                agreeCallback?.invoke(item)
            }
            holder.binding.ivClose.setOnDebouncedClickListener {
                closeCallback?.invoke(item)
            }
        }
    }

    var agreeCallback: ((NewFriendsItem) -> Unit)? = null
    var closeCallback: ((NewFriendsItem) -> Unit)? = null


    fun removeItem(item: NewFriendsItem) {
        // The item must be in items: indexOf gives -1 for an absent item, and removeAt(-1) throws
        // IndexOutOfBoundsException.
        val index = items.indexOf(item)
        items.removeAt(index)
        notifyItemRemoved(index)
    }
}
