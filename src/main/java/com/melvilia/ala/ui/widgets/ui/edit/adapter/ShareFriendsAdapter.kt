/*
 * Lists friends to share a widget with, and each row's checkbox follows the item's ShareStatus.
 * The checkbox listener never changes an item in place. It copies currentList, replaces the
 * affected entries with status-changed copies and submits the new list, and DiffCallback then
 * rebinds only the rows that changed. With isLimitShareUser the list is single choice, tracked by
 * selectedPosition. Without it, each row toggles between Select and Unknown on its own.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalsato.soda.utils.getItemAt
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.LayoutShareWidgetFriendItemViewBinding
import com.melvilia.ala.ui.widgets.model.ShareUser
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import model.ShareStatus

class ShareFriendsAdapter(var isLimitShareUser: Boolean = false) : ListAdapter<ShareUser, ShareWidgetFriendViewHolder>(DiffCallback()) {
    companion object {
        const val NO_SELECTION = -1

        class DiffCallback : DiffUtil.ItemCallback<ShareUser>() {
            /**
             * Rows are matched by userNumber. Contents also compare shareStatus, so a status
             * change rebinds just that row.
             */
            override fun areItemsTheSame(oldItem: ShareUser, newItem: ShareUser): Boolean = oldItem.user.userNumber == newItem.user.userNumber
            override fun areContentsTheSame(oldItem: ShareUser, newItem: ShareUser): Boolean =
                oldItem.user.userNumber == newItem.user.userNumber && oldItem.shareStatus == newItem.shareStatus
        }
    }

    /**
     * Used only in single-choice mode. It is set when a row gets checked and again whenever a
     * Select row is bound.
     */
    private var selectedPosition: Int = NO_SELECTION

    override fun onBindViewHolder(
        holder: ShareWidgetFriendViewHolder,
        position: Int
    ) {
        // This position is captured at bind time, and the single-choice branch of the listener
        // writes to it.
        val pos = holder.bindingAdapterPosition
        getItemAt(pos)?.let { item ->
            val binding = holder.binding
            binding.rivAvatar.loadImage(
                item.user.avatarURL,
                size = ImageSize.L,
                cornerType = CornerType.ALL
            )
            binding.tvName.text = item.user.nickname

            val listener: (Boolean) -> Unit = { isChecked ->
                getItemAt(pos)?.let {
                    // 限制分享人数时为单选
                    if (isLimitShareUser) {
                        // Unchecks and re-checking the current row are ignored. Example: with
                        // selectedPosition 2, checking row 5 copies row 2 as Unknown and row 5 as
                        // Select, sets selectedPosition to 5 and submits one list, so both rows
                        // rebind together.
                        if (isChecked && selectedPosition != pos) {
                            if (selectedPosition == NO_SELECTION) {
                                val newItem = it.copy(shareStatus = ShareStatus.Select)
                                val list = ArrayList(currentList)  // 创建可变列表副本
                                list[pos] = newItem
                                selectedPosition = pos
                                submitList(list)
                            } else {
                                val newItem = it.copy(
                                    shareStatus = ShareStatus.Select
                                )
                                val list = ArrayList(currentList)  // 创建可变列表副本
                                val preItem = list[selectedPosition].copy(shareStatus = ShareStatus.Unknown)
                                list[selectedPosition] = preItem
                                list[pos] = newItem
                                selectedPosition = pos
                                submitList(list)
                            }
                        }
                    } else {
                        val newItem = it.copy(shareStatus = if (isChecked) ShareStatus.Select else ShareStatus.Unknown)
                        val list = ArrayList(currentList)  // 创建可变列表副本
                        // In multi-choice mode the holder's current position is used, not the
                        // captured pos.
                        list[holder.bindingAdapterPosition] = newItem
                        submitList(list)
                    }
                }
            }

            // The old listener is cleared first, so setting isChecked during binding does not call
            // back into the previous binding's listener.
            binding.cb.setOnCheckedChangeListener(null)
            when (item.shareStatus) {
                ShareStatus.Unknown -> {
                    binding.cb.isChecked = false
                    binding.cb.isEnabled = true
                    binding.cb.alpha = 1f
                    binding.cb.setOnCheckedChangeListener { _, isChecked ->
                        listener.invoke(isChecked)
                    }
                    binding.root.setOnDebouncedClickListener {
                        // A row tap is forwarded to the checkbox, which toggles it and fires the
                        // change listener.
                        binding.cb.performClick()
                    }
                }

                ShareStatus.Select -> {
                    if (isLimitShareUser) {
                        // Rebinding a Select row restores the selection, for example after a list
                        // was submitted from outside.
                        selectedPosition = pos
                    }
                    // In single-choice mode the box is disabled and the row tap returns early. The
                    // choice therefore moves only when another row is checked.
                    binding.cb.isEnabled = !isLimitShareUser
                    binding.cb.isChecked = true
                    binding.cb.alpha = 1f
                    binding.cb.setOnCheckedChangeListener { _, isChecked ->
                        listener.invoke(isChecked)
                    }
                    binding.root.setOnDebouncedClickListener {
                        if (isLimitShareUser) return@setOnDebouncedClickListener
                        binding.cb.performClick()
                    }
                }

                ShareStatus.Waiting -> {
                    binding.cb.isChecked = true
                    // A Waiting row is shown checked but faded, and it ignores all taps.
                    binding.cb.alpha = 0.2f
                    binding.cb.isEnabled = false
                    binding.cb.setOnCheckedChangeListener(null)
                    binding.root.setOnClickListener(null)
                }

                else -> {
                    // Any other status is shown unchecked and disabled, with no listeners.
                    binding.cb.isChecked = false
                    binding.cb.alpha = 1f
                    binding.cb.isEnabled = false
                    binding.cb.setOnCheckedChangeListener(null)
                    binding.root.setOnClickListener(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareWidgetFriendViewHolder {
        val friendBinding = LayoutShareWidgetFriendItemViewBinding.inflate(parent.getInflater(), parent, false)
        return ShareWidgetFriendViewHolder(friendBinding)
    }
}
