package com.melvilia.ala.ui.main.friends

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ItemNewFriendsBinding
import com.melvilia.ala.databinding.ItemNewFriendsInviteBinding
import com.melvilia.ala.databinding.ItemNewFriendsOperateBinding
import com.melvilia.ala.databinding.ItemNewFriendsTitleBinding
import com.melvilia.ala.ui.pet.model.NewFriendsItem

/**
 * Keeps a mutable list of NewFriendsItem entries and renders each as a title header or a friend
 * row, chosen from the item's own viewType. addItems appends and replaceItems swaps the whole
 * list, both followed by a full refresh, while removeItem drops a single entry with a per-item
 * notification. Each view holder fills its views through an overridden bindItem, and friend rows
 * forward their item to itemClickListener when the "more" view is tapped.
 */
class NewFiendsAdapter : RecyclerView.Adapter<NewFiendsAdapter.VH>() {

    /**
     * Public and mutable; changing it directly bypasses the notify calls made by the methods
     * below.
     */
    val items = mutableListOf<NewFriendsItem>()
    var itemClickListener: ((NewFriendsItem) -> Unit)? = null

    /**
     * Appends after the existing entries and redraws everything through notifyDataSetChanged.
     */
    fun addItems(items: List<NewFriendsItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Clears before adding, so passing an empty list leaves the adapter empty.
     */
    fun replaceItems(newItems: List<NewFriendsItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    fun getItem(position: Int): NewFriendsItem? {
        return items.getOrNull(position)
    }

    fun removeItem(item: NewFriendsItem) {
        // indexOf matches by equals and takes the first equal element, whose index is then removed
        // and reported alone, so only that row is animated out.
        val index = items.indexOf(item)
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemViewType(position: Int): Int {
        // A position without an item yields −1, which onCreateViewHolder does not accept.
        return getItem(position)?.viewType ?: -1
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Only TypeTitle and TypeFriends are inflated; any other viewType throws
        // IllegalArgumentException.
        return when (viewType) {
            NewFriendsItem.TypeTitle -> {
                val binding = ItemNewFriendsTitleBinding.inflate(parent.getInflater(), parent, false)
                TitleVH(binding)
            }
            NewFriendsItem.TypeFriends -> {
                val binding = ItemNewFriendsBinding.inflate(parent.getInflater(), parent, false)
                FriendsVH(binding)
            }
            else -> throw IllegalArgumentException("viewType error $viewType")
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Binding stops silently if no item exists at the holder's current adapter position.
        val item = getItem(holder.bindingAdapterPosition) ?: return
        holder.bindItem(item)
        if (holder is FriendsVH) {
            // The listener is replaced on each bind, so a recycled row always reports the item it
            // currently shows.
            holder.binding.ivMore.setOnDebouncedClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }

    /**
     * Base holder whose default bindItem does nothing; each subclass fills its own binding.
     */
    open class VH(view: View) : RecyclerView.ViewHolder(view) {
        open fun bindItem(item: NewFriendsItem) {}
    }

    class TitleVH(val binding: ItemNewFriendsTitleBinding) : VH(binding.root) {
        override fun bindItem(item: NewFriendsItem) {
            // A null title is shown as empty text.
            binding.tvTitle.text = item.title ?: ""
        }
    }

    class FriendsVH(val binding: ItemNewFriendsBinding) : VH(binding.root) {
        override fun bindItem(item: NewFriendsItem) {
            // The avatar uses the medium image size, and a missing user leaves the nickname empty.
            binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.M)
            binding.tvNickname.text = item.user?.nickname ?: ""
        }
    }

    class OperateVH(val binding: ItemNewFriendsOperateBinding) : VH(binding.root) {
        /**
         * Fills the avatar and nickname of the operate layout the same way FriendsVH does.
         */
        override fun bindItem(item: NewFriendsItem) {
            binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.M)
            binding.tvNickname.text = item.user?.nickname ?: ""
        }
    }

    class WaitingVH(val binding: ItemNewFriendsInviteBinding) : VH(binding.root) {
        /**
         * Fills the avatar and nickname of the invite layout the same way FriendsVH does.
         */
        override fun bindItem(item: NewFriendsItem) {
            binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.M)
            binding.tvNickname.text = item.user?.nickname ?: ""
        }
    }
}
