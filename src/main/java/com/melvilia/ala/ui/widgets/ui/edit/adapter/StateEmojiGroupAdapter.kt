/*
 * Shows a grid of emoji items, each with an animated frame flipper and a name, and keeps one item
 * highlighted. replaceEmojis fills the list, and the full bind draws each item's highlight from
 * its EmojiInfo.selected flag while recording that index in selectedPosition. Clicking an
 * unselected item first asks RecyclerView to rebind the old selection with a payload. That payload
 * routes into the three-argument bind, which clears the old flag and background. The clicked item
 * is then marked and highlighted, and every click reports the clicked EmojiInfo through callBack.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemStateEmojiBinding
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import app.extension.showEmojiFrames

internal class StateEmojiGroupAdapter(
    private val mDatas: MutableList<EmojiInfo> = mutableListOf(),
    val callBack: (EmojiInfo) -> Unit,
) : RecyclerView.Adapter<StateEmojiGroupAdapter.StateEmojiGroupViewHolder>() {

    companion object {
        /**
         * Sentinel for selectedPosition meaning nothing is highlighted; real adapter positions
         * start at 0.
         */
        internal const val NO_SELECTION = -1
    }

    // 默认没有选中项
    private var selectedPosition = NO_SELECTION

    internal inner class StateEmojiGroupViewHolder(itemStateEmojiBinding: ItemStateEmojiBinding) :
        RecyclerView.ViewHolder(itemStateEmojiBinding.root) {
        internal val emojiRoot: LinearLayout = itemStateEmojiBinding.container
        internal val flipper: ViewFlipper = itemStateEmojiBinding.emojiFlipper
        internal val nameView: TextView = itemStateEmojiBinding.emojiName
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceEmojis(list: List<EmojiInfo>?) {
        // A null or empty list leaves the current items in place instead of clearing them.
        if (list.isNullOrEmpty()) return
        mDatas.clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateEmojiGroupViewHolder {
        val binding = ItemStateEmojiBinding.inflate(parent.getInflater(), parent, false)
        return StateEmojiGroupViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(
        holder: StateEmojiGroupViewHolder,
        position: Int
    ) {
        // The click lambda captures this index, so it keeps the position the item had at bind
        // time.
        val keyPosition = holder.absoluteAdapterPosition
        val emojiInfo = mDatas[keyPosition]
        holder.flipper.showEmojiFrames(emojiInfo)
        holder.nameView.text = emojiInfo.emojiName
        if (emojiInfo.selected) {
            // Each selected item bound overwrites selectedPosition, so if several arrive flagged,
            // the last one bound is the one a later click deselects.
            selectedPosition = keyPosition
            holder.emojiRoot.setBackgroundResource(R.drawable.shape_state_emoji_selected)
        } else {
            holder.emojiRoot.background = null
        }
        holder.itemView.setOnClickListener(DebouncedClickListener {
            // Clicking the already highlighted item only reports it again, with no background
            // change.
            if (emojiInfo.selected) {
                callBack(emojiInfo)
            } else {
                // 还原上一项
                if (selectedPosition != NO_SELECTION) {
                    // A non-empty payload makes RecyclerView call the three-argument bind, which
                    // clears only the old item instead of redrawing it fully.
                    notifyItemChanged(selectedPosition, selectedPosition)
                }
                emojiInfo.selected = true
                callBack(emojiInfo)
                selectedPosition = keyPosition
                mDatas[selectedPosition].selected = true
                // No notify is sent for the clicked item, so its highlight is applied straight to
                // this holder.
                holder.emojiRoot.setBackgroundResource(R.drawable.shape_state_emoji_selected)
            }
        })
    }

    override fun onBindViewHolder(
        holder: StateEmojiGroupViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) { // payloads 为空表示全局刷新
            // Empty payloads reach the base implementation, which calls the two-argument bind. Any
            // non-empty payload, such as the index sent on a click, is treated as a deselect.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 进行局部刷新 → 取消之前选中的样式
            mDatas[position].selected = false
            holder.emojiRoot.background = null
        }
    }
}
