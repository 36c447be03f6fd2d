/*
 * Shows a list of guide-window entries, each with a description, a hint and a media view. On bind,
 * the item's URL goes to each of the adapter's media handlers along with the view holder. If none
 * accepts it, the URL is loaded as a plain image into the holder's SVGA view. Data changes only
 * through setItems, and the owner calls release to pass release on to the handlers.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.media.MediaHandler
import app.media.SvgaMediaHandler
import app.media.VideoMediaHandler
import com.garnera.base.utils.ext.getInflater
import com.melnolia.player.view.TextureRenderView
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemWidegtWindowBinding
import com.melvilia.ala.ui.widgets.model.WidgetGuideWindowItem
import com.opensource.svgaplayer.SVGAImageView
import app.imageloader.CornerType

class WidgetWindowAdapter(private val mData: MutableList<WidgetGuideWindowItem> = mutableListOf()) :
    RecyclerView.Adapter<WidgetWindowAdapter.WidgetWindowViewHolder>() {

    /**
     * One handler list per adapter, shared by every view holder it binds.
     */
    private val handlers = listOf<MediaHandler>(SvgaMediaHandler(), VideoMediaHandler())

    override fun onBindViewHolder(holder: WidgetWindowViewHolder, position: Int) {
        // The index comes from the holder's current adapter position, not from the position
        // argument.
        val pos = holder.absoluteAdapterPosition
        val item = mData[pos]
        holder.descView.text = item.description
        // A null hint becomes empty text, so a recycled row doesn't keep an older hint.
        holder.hintView.text = item.hint ?: ""

        if (item.imageURL.isNullOrBlank()) {
            // A blank or missing URL clears the image and never reaches the handlers.
            holder.svgaImage.setImageDrawable(null)
            return
        }
        // Every handler gets the URL; fall back to a plain image load if none took it
        var used = false
        handlers.forEach {
            val handled = it.handle(item.imageURL, holder)
            if (handled) {
                // One true result is enough to skip the fallback, but the loop still calls the
                // remaining handlers.
                used = true
            }
        }
        if (!used) {
            holder.svgaImage.loadImage(
                url = item.imageURL,
                size = ImageSize.XL,
                cornerType = CornerType.ALL
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetWindowViewHolder {
        val binding = ItemWidegtWindowBinding.inflate(parent.getInflater(), parent, false)
        return WidgetWindowViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun release() {
        for (handler in handlers) {
            handler.release()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<WidgetGuideWindowItem>?) {
        // Null or empty input is ignored, so this method can't clear the list; the current rows
        // stay.
        if (newItems.isNullOrEmpty()) return
        mData.clear()
        mData.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class WidgetWindowViewHolder(binding: ItemWidegtWindowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val svgaImage: SVGAImageView = binding.svgaImage
        val descView: TextView = binding.tvDesc
        val hintView: TextView = binding.tvHint
        val renderView: TextureRenderView = binding.renderView
    }
}
