/*
 * Lists user search results and decides for each row whether the add-friend button shows. The
 * button is hidden for the current account and for existing friends, whose whole row instead
 * triggers one of the two toast click handlers. Otherwise the button shows until a friend request
 * is marked. Callers load data through replaceItems or addItems and receive taps on tvAgree
 * through itemClickListener. After a request, markFriendRequested sets requestFriend and triggers
 * a partial rebind with payload 1, which the three-argument onBindViewHolder handles by updating
 * only the button.
 */
package com.melvilia.ala.ui.main.friends

import app.account.AccountInfo
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemNewFriendsSearchResultBinding
import com.melvilia.ala.ui.pet.model.SearchUser
import app.imageloader.ImageSize
import app.imageloader.loadImage

class SearchFriendsAdapter : RecyclerView.Adapter<SearchFriendsAdapter.SearchVH>() {

    val items = mutableListOf<SearchUser>()
    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): SearchUser? {
        return items.getOrNull(position)
    }

    var itemClickListener: ((SearchUser) -> Unit)? = null
    fun addItems(items: List<SearchUser>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun removeItem(item: SearchUser) {
        // The item must be in items; an absent one gives index -1, and removeAt(-1) throws.
        val index = items.indexOf(item)
        this.items.removeAt(index)
        notifyItemRemoved(index)
    }

    fun replaceItems(items: List<SearchUser>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun markFriendRequested(item: SearchUser) {
        val index = items.indexOf(item)
        // Sets the flag on the passed object, so the list sees the change only when that object is
        // the instance stored in items.
        item.requestFriend = true
        notifyItemChanged(index, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchVH {
        return SearchVH(
            ItemNewFriendsSearchResultBinding.inflate(
                parent.getInflater(),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SearchVH, position: Int) {
        // Skips binding when bindingAdapterPosition has no item, for example NO_POSITION.
        val item = getItem(holder.bindingAdapterPosition) ?: return
        with(holder.binding) {
            ivAvatar.loadImage(item.user?.avatarURL, size = ImageSize.M)
            tvNickname.text = item.user?.nickname ?: ""
            tvDesc.text =
                root.context.getString(R.string.text_account_id, item.user?.accountId)
            // The self check runs first, so the user's own account gets the self toast even if its
            // relationship says friends.
            if (AccountInfo.userNumber == item.user?.userNumber) {
                tvAgree.isVisible = false
                root.setOnDebouncedClickListener(onClickListener = CannotAddSelfClickHandler)
            } else if (item.relationship?.isFriends == true) {
                tvAgree.isVisible = false
                root.setOnDebouncedClickListener(onClickListener = FinishAddFriendsClickHandler)
            } else {
                // A null or false requestFriend shows the button; only true hides it.
                tvAgree.isVisible = item.requestFriend != true
                // Clears a row listener left on this recycled holder from an earlier self or
                // friend binding.
                root.setOnClickListener(null)
                // Reattached on each bind so that the tap reports the item this holder shows now.
                tvAgree.setOnDebouncedClickListener {
                    itemClickListener?.invoke(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SearchVH, position: Int, payloads: List<Any>) {
        // Payload 1: only the friend-request state of the item changed
        if (payloads.size > 0 && payloads[0] == 1) {
            // Updates only the button and row listener the way the plain branch does, leaving the
            // avatar and texts untouched.
            val item = getItem(holder.bindingAdapterPosition) ?: return
            holder.binding.tvAgree.isVisible = item.requestFriend != true
            holder.binding.root.setOnClickListener(null)
        } else {
            // Empty or other payloads go to the base implementation, which calls the two-argument
            // full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM = 1
    }

    class SearchVH(val binding: ItemNewFriendsSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root)
}
