/*
 * Binds FriendsItem rows with an avatar, a nickname, at most three pets and one of three action
 * states. Rows are matched by the user's userNumber. The three callback properties are read only
 * when a click happens, so setting them at any time before the user taps takes effect.
 */
package com.melvilia.ala.ui.main.friends

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.loadImage
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemFriendsBinding
import com.melvilia.ala.ui.pet.model.FriendsItem
import com.belrovio.account.Pet

class FriendsAdapter : ListAdapter<FriendsItem, FriendsAdapter.FriendsViewHolder>(DiffCallback()) {

    var itemClickListener: ((FriendsItem) -> Unit)? = null
    var longClickListener: ((FriendsItem) -> Unit)? = null
    var agreeListener: ((FriendsItem) -> Unit)? = null

    class DiffCallback : DiffUtil.ItemCallback<FriendsItem>() {

        override fun areItemsTheSame(oldItem: FriendsItem, newItem: FriendsItem): Boolean {
            // Two items whose user or userNumber is null on both sides count as the same item.
            return oldItem.user?.userNumber == newItem.user?.userNumber
        }

        override fun areContentsTheSame(oldItem: FriendsItem, newItem: FriendsItem): Boolean {
            // Compares only the fields that onBindViewHolder and bindActions display, so a change
            // to any other field does not rebind the row.
            return oldItem.user?.userNumber == newItem.user?.userNumber
                    && oldItem.user?.nickname == newItem.user?.nickname
                    && oldItem.user?.avatarURL == newItem.user?.avatarURL
                    && petsEqual(oldItem.user?.pets, newItem.user?.pets)
                    && oldItem.isPickupCoin == newItem.isPickupCoin
                    && oldItem.isInvited == newItem.isInvited
        }

        /**
         * Uses safe calls, so a null list and an empty list differ: null gives a size of null and
         * empty gives 0. If both lists are null, the range 0..-1 is empty and the result is true.
         * Otherwise pets are compared by position on petBreed and avatarURL only.
         */
        private fun petsEqual(oldPets: List<Pet?>?, newPets: List<Pet?>?): Boolean {
            if (oldPets?.size != newPets?.size) {
                return false
            }
            for (i in 0 .. (oldPets?.size ?: 0) - 1) {
                if (oldPets?.get(i)?.petBreed != newPets?.get(i)?.petBreed
                    || oldPets?.get(i)?.avatarURL != newPets?.get(i)?.avatarURL) {
                    return false
                }
            }
            return true
        }
    }

    inner class FriendsViewHolder(val binding: ItemFriendsBinding) : RecyclerView.ViewHolder(binding.root)

    // Called when RecyclerView needs a new ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsViewHolder {
        val binding = ItemFriendsBinding.inflate(parent.getInflater(), parent, false)
        return FriendsViewHolder(binding)
    }

    // Called by RecyclerView to display data at a specified position
    override fun onBindViewHolder(holder: FriendsViewHolder, position: Int) {
        // Takes the position from the holder rather than from the position parameter.
        val item = getItem(holder.bindingAdapterPosition)
        holder.binding.run {
            // img
            ivAvatar.loadImage(item.user?.avatarURL)
            // name
            tvNickname.text = item.user?.nickname

            // pets
            rcvPets.run {
                // A new layout manager and a new pet adapter are created on every bind. With 5
                // pets, subList(0,3) shows the first three.
                layoutManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val petList = item.user?.pets ?: emptyList()
                val pets = if (petList.size > 3) petList.subList(0,3) else petList
                adapter = FriendsPetAdapter(pets)
            }
            // coin, agree state and click actions
            bindActions(holder, item)
        }
    }

    private fun bindActions(
        holder: FriendsViewHolder,
        item: FriendsItem
    ) {
        val binding = holder.binding
        // If the user has pets, no agree labels show, and the coin shows only when isPickupCoin is
        // true. If there are no pets, isInvited == true shows the "has agree" label and anything
        // else shows the agree button. A null flag counts as false.
        if (!item.user?.pets.isNullOrEmpty()) {
            binding.tvAgree.isVisible = false
            binding.tvHasAgree.isVisible = false
            binding.ivCoin.isVisible = item.isPickupCoin == true
        } else {
            if (item.isInvited == true) {
                binding.ivCoin.isVisible = false
                binding.tvAgree.isVisible = false
                binding.tvHasAgree.isVisible = true
            } else {
                binding.ivCoin.isVisible = false
                binding.tvAgree.isVisible = true
                binding.tvHasAgree.isVisible = false
            }
        }
        // Listeners are set again on every bind, so a recycled row passes its current item.
        binding.tvAgree.setOnDebouncedClickListener {
            agreeListener?.invoke(item)
        }
        binding.root.setOnDebouncedClickListener {
            itemClickListener?.invoke(item)
        }
        binding.root.setOnLongClickListener {
            longClickListener?.invoke(item)
            // Returning true consumes the long press.
            true
        }
    }
}
