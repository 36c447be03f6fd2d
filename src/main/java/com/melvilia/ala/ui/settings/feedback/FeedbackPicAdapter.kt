/*
 * Shows feedback picture thumbnails plus an add tile in a RecyclerView, driven by a list of
 * media/flag pairs in which a true flag marks the add tile. getItemViewType turns that flag into a
 * view type, and onCreateViewHolder inflates the matching holder. onBindViewHolder then sets up
 * clicks that report through onItemClick whether the add tile was tapped and at which position.
 */
package com.melvilia.ala.ui.settings.feedback

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ItemFeedbackPicAddBinding
import com.melvilia.ala.databinding.ItemFeedbackPicBinding

import app.imageloader.ImageSize
import app.imageloader.loadImage

import app.media.picker.StaticMedia

class FeedbackPicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives true for the add tile or false for a picture, plus the holder's adapter position at
     * the moment of the click.
     */
    var onItemClick: ((Boolean, Int) -> Unit)? = null

    var items: MutableList<Pair<StaticMedia?, Boolean>> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A true flag gives type 0, which onCreateViewHolder turns into AddVH; for example [(pic,
        // false), (null, true)] gives types 1 then 0, a thumbnail followed by an add tile.
        if (items[position].second) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cached = items[holder.bindingAdapterPosition]
        if (holder is PicVH) {
            holder.binding.ivAvatar.loadImage(cached.first?.previewPath, size = ImageSize.M)
            holder.itemView.setOnDebouncedClickListener {
                // The position is read inside the click rather than captured at bind, so it
                // matches where the holder sits when tapped.
                onItemClick?.invoke(false, holder.bindingAdapterPosition)
            }
        } else if (holder is AddVH){
            holder.itemView.setOnDebouncedClickListener {
                onItemClick?.invoke(true, holder.bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            PicVH(ItemFeedbackPicBinding.inflate(parent.getInflater(), parent, false))
        } else {
            AddVH(ItemFeedbackPicAddBinding.inflate(parent.getInflater(), parent, false))
        }
    }

    inner class PicVH(val binding: ItemFeedbackPicBinding) : RecyclerView.ViewHolder(binding.root)
    inner class AddVH(val binding: ItemFeedbackPicAddBinding) : RecyclerView.ViewHolder(binding.root)
}
