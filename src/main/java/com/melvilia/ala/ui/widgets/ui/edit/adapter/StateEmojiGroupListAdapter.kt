/*
 * Lists emoji groups, each with a clickable title above a nested four-column grid of that group's
 * emojis. Each bind builds a fresh StateEmojiGroupAdapter for the group and forwards every emoji
 * it reports to this adapter's callBack. Tapping the title toggles the grid between visible and
 * gone, and swaps the arrow icon and title background to match. Selection is tracked inside each
 * group's own grid, so picking an emoji in one group does not clear a highlight in another.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemStateEmojiListBinding
import com.melvilia.ala.ui.widgets.model.EmojiGroup
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import app.common2.ResourceUtils

/**
 * 状态表情组列表
 */
internal class StateEmojiGroupListAdapter(
    private val mDatas: MutableList<EmojiGroup> = mutableListOf(),
    val callBack: (EmojiInfo) -> Unit,
) : RecyclerView.Adapter<StateEmojiGroupListAdapter.StateEmojiGroupListViewHolder>() {

    internal inner class StateEmojiGroupListViewHolder(itemStateEmojiListBinding: ItemStateEmojiListBinding) :
        RecyclerView.ViewHolder(itemStateEmojiListBinding.root) {
        internal val titleView: TextView = itemStateEmojiListBinding.tile
        internal val recycler: RecyclerView = itemStateEmojiListBinding.list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceGroups(list: List<EmojiGroup>?) {
        // Null or empty input keeps the existing groups rather than clearing them.
        if (list.isNullOrEmpty()) return
        mDatas.clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateEmojiGroupListViewHolder {
        val binding = ItemStateEmojiListBinding.inflate(parent.getInflater(), parent, false)
        return StateEmojiGroupListViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(
        holder: StateEmojiGroupListViewHolder,
        position: Int
    ) {
        // Used only to read mDatas here; the title listener works through holder fields at click
        // time.
        val keyPosition = holder.absoluteAdapterPosition
        val emojiGroup: EmojiGroup = mDatas[keyPosition]

        // 设置group的Adapter
        val stateEmojiGroupAdapter = StateEmojiGroupAdapter(callBack = {
            callBack(it)
        }).apply {
            // A null emojis list leaves the inner grid empty, and replaceEmojis likewise ignores
            // an empty one.
            emojiGroup.emojis?.let { replaceEmojis(it) }
        }
        holder.recycler.apply {
            // The layout manager and adapter are replaced on every bind, so a recycled holder's
            // grid is rebuilt from the new group's emojis.
            layoutManager = GridLayoutManager(context, 4)
            adapter = stateEmojiGroupAdapter
        }

        // 设置Group标题栏
        holder.titleView.apply {
            text = emojiGroup.groupName
            setOnClickListener (DebouncedClickListener {
                // The toggle reads the grid's current visibility rather than stored state. Bind
                // never sets visibility, so a recycled holder keeps the expanded or collapsed
                // state it last had.
                if (holder.recycler.visibility == View.VISIBLE) {
                    holder.recycler.visibility = View.GONE
                    holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0)
                    this.setBackgroundColor(ResourceUtils.getColor(com.garnera.res.R.color.c4))
                } else {
                    holder.recycler.visibility = View.VISIBLE
                    this.setBackgroundColor(ResourceUtils.getColor(com.garnera.res.R.color.white))
                    holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0)
                }
            })
        }
    }
}
