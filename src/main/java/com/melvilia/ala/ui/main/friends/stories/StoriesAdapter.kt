/*
 * Shows a pet's story feed in a RecyclerView. ListAdapter diffs each submitted list of Story with
 * DiffCallback off the main thread. Each row is inflated from ItemStoriesBinding and filled in
 * onBindViewHolder with the icon, the story text parsed as HTML, and the formatted creation time.
 */
package com.melvilia.ala.ui.main.friends.stories

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemStoriesBinding
import com.melvilia.ala.ui.pet.model.Story

/**
 * @Description 宠物动态列表的适配器
 */
class StoriesAdapter: ListAdapter<Story, StoriesAdapter.StoriesViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoriesViewHolder {
        val binding = ItemStoriesBinding.inflate(parent.getInflater(), parent, false)
        return StoriesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoriesViewHolder, position: Int) {
        val position = holder.bindingAdapterPosition
        val item = getItem(position)
        val binding = holder.binding
        binding.ivIcon.loadImage(item.iconURL, imageSize = ImageSize.S)
        // Flag 0 selects the legacy HTML mode, so markup in story becomes styled text instead of
        // showing as raw tags.
        binding.tvContent.text = Html.fromHtml(item.story, 0)
        // A null createTime sets null text, which empties the time view so a recycled row does not
        // keep the previous row's time.
        binding.tvTime.text = item.createTime?.format()
    }

    inner class StoriesViewHolder(val binding: ItemStoriesBinding): RecyclerView.ViewHolder(binding.root)

    class DiffCallback: DiffUtil.ItemCallback<Story>() {
        override fun areItemsTheSame(
            oldItem: Story,
            newItem: Story
        ): Boolean {
            // Rows are matched by id alone, so an edited story keeps its row and is only rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Story,
            newItem: Story
        ): Boolean {
            // Only these four fields decide whether a matched row is rebound; a change in any
            // field not compared here shows no update.
            return oldItem.id == newItem.id && oldItem.story == newItem.story
                    && oldItem.createTime == newItem.createTime && oldItem.iconURL == newItem.iconURL
        }

    }
}
