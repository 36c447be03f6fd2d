/*
 * Feeds a RecyclerView of widget previews in three layouts chosen by each item's widget size.
 * getItemViewType maps an item to its size code, and onCreateViewHolder picks the Large, Medium or
 * Small holder for that code. Each holder's bind sizes its frame from the screen width, loads the
 * background image and fills a flipper with the item's effect images. updateItems replaces the
 * data wholesale and redraws every row.
 */
package com.melvilia.ala.ui.widgets.dialog.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewLargeBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewMediumBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewSmallBinding
import com.melvilia.ala.databinding.LayoutPetModItemViewBinding
import com.melvilia.ala.ui.pet.model.SelectWidgetInfo
import model.WidgetSize
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import android.view.View

class SelectWidgetDialogPreviewAdapter(
    private val mData: MutableList<SelectWidgetInfo> = mutableListOf()
) : RecyclerView.Adapter<SelectWidgetDialogPreviewAdapter.WidgetPreviewViewHolder>() {

    /**
     * Returns null for an out-of-range position instead of throwing, which lets getItemViewType
     * fall back to 0.
     */
    fun getItem(position: Int): SelectWidgetInfo? {
        return mData.getOrNull(position)
    }

    override fun onBindViewHolder(
        holder: WidgetPreviewViewHolder,
        position: Int
    ) {
        // Indexes mData by the holder's absoluteAdapterPosition, not by the position argument.
        // mData[...] throws if that index is outside the list.
        holder.bind(mData[holder.absoluteAdapterPosition])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WidgetPreviewViewHolder {
        // Only the Large and Medium codes get their own layout. Any other code, including the 0
        // fallback from getItemViewType, gets the Small holder.
        return when (viewType) {
            WidgetSize.Large.code -> {
                SelectWidgetDialogPreviewLargeViewHolder(
                    ItemSelectWidgetDialogPreviewLargeBinding.inflate(
                        parent.getInflater(),
                        parent,
                        false
                    )
                )
            }

            WidgetSize.Medium.code -> {
                SelectWidgetDialogPreviewMediumViewHolder(
                    ItemSelectWidgetDialogPreviewMediumBinding.inflate(
                        parent.getInflater(),
                        parent,
                        false
                    )
                )
            }

            else -> {
                SelectWidgetDialogPreviewSmallViewHolder(
                    ItemSelectWidgetDialogPreviewSmallBinding.inflate(
                        parent.getInflater(),
                        parent,
                        false
                    )
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(data: List<SelectWidgetInfo>?) {
        // A null or empty list returns early, so the current items stay shown and this method can
        // never clear the adapter.
        if (data.isNullOrEmpty()) return
        // Clearing and refilling mData keeps the adapter's own list, so later changes to the
        // caller's list do not reach it.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item or a null widgetSize yields 0, which onCreateViewHolder treats as Small.
        return getItem(position)?.widgetSize?.code ?: 0
    }

    /**
     * Shared base that lets onBindViewHolder call bind without knowing which of the three layouts
     * the holder uses.
     */
    abstract class WidgetPreviewViewHolder(val root: View) :
        RecyclerView.ViewHolder(root) {
        abstract fun bind(item: SelectWidgetInfo)
    }

    inner class SelectWidgetDialogPreviewLargeViewHolder(
        private val binding: ItemSelectWidgetDialogPreviewLargeBinding
    ) : WidgetPreviewViewHolder(binding.root) {

        fun getBinding(): ItemSelectWidgetDialogPreviewLargeBinding {
            return binding
        }

        override fun bind(item: SelectWidgetInfo) {
            // Preview size is a fraction of the screen width
            val itemWidth = (ScreenUtils.getScreenWidth().times(0.914)).toInt()
            binding.widgetSizeLayout.layoutParams.also {
                it.width = itemWidth
                it.height = itemWidth
            }

            binding.image.loadImage(
                item.backgroundImageURL,
                imageSize = ImageSize.L,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )

            // Holders are recycled, so the previous item's pages must be removed before this
            // item's are added, or they would pile up.
            binding.flipper.removeAllViews()
            item.effect.images?.forEach {
                // With attachToParent set to true, each inflated page joins the flipper at once,
                // one page per image in list order. A null images list leaves the flipper empty.
                LayoutPetModItemViewBinding.inflate(
                    binding.flipper.getInflater(),
                    binding.flipper,
                    true
                ).root.loadImage(
                    it,
                    imageSize = ImageSize.L,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }
        }
    }

    inner class SelectWidgetDialogPreviewMediumViewHolder(
        private val binding: ItemSelectWidgetDialogPreviewMediumBinding
    ) : WidgetPreviewViewHolder(binding.root) {

        fun getBinding(): ItemSelectWidgetDialogPreviewMediumBinding {
            return binding
        }

        override fun bind(item: SelectWidgetInfo) {
            // The frame is wide; on a 1080 px screen it is 987 wide and 987 × 0.501 = 494.487, so
            // 494 tall.
            val itemWidth = (ScreenUtils.getScreenWidth().times(0.914)).toInt()
            binding.widgetSizeLayout.layoutParams.also {
                it.width = itemWidth
                it.height = (itemWidth.times(0.501)).toInt()
            }
            // The launcher strip uses the frame width; its height is 987 × 0.244 = 240.828, so
            // 240.
            binding.imageLaunchers.layoutParams.also {
                it.width = itemWidth
                it.height = (itemWidth.times(0.244)).toInt()
            }

            binding.image.loadImage(
                item.backgroundImageURL,
                imageSize = ImageSize.L,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )

            binding.flipper.removeAllViews()
            item.effect.images?.forEach {
                LayoutPetModItemViewBinding.inflate(
                    binding.flipper.getInflater(),
                    binding.flipper,
                    true
                ).root.loadImage(
                    it,
                    imageSize = ImageSize.L,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }
        }
    }

    inner class SelectWidgetDialogPreviewSmallViewHolder(
        private val binding: ItemSelectWidgetDialogPreviewSmallBinding
    ) : WidgetPreviewViewHolder(binding.root) {

        fun getBinding(): ItemSelectWidgetDialogPreviewSmallBinding {
            return binding
        }

        override fun bind(item: SelectWidgetInfo) {
            // On a 1080 px screen, 1080 × 0.46 = 496.8, which truncates to 496 on each side.
            val itemWidth = (ScreenUtils.getScreenWidth() * 0.46).toInt()
            binding.widgetSizeLayout.layoutParams.also {
                it.width = itemWidth
                it.height = itemWidth
            }

            // The launcher image is sized from the screen width rather than the frame. That gives
            // 1080 × 0.413 = 446.04, so 446 wide, and 446 × 1.23 = 548.58, so 548 tall, which is
            // taller than the 496 px frame.
            val launchersWidth = (ScreenUtils.getScreenWidth() * 0.413).toInt()
            binding.imageLaunchers.layoutParams.also {
                it.width = launchersWidth
                it.height = (launchersWidth * 1.23).toInt()
            }

            // Small previews request ImageSize.S for the background and the flipper pages, while
            // Large and Medium request ImageSize.L.
            binding.image.loadImage(
                item.backgroundImageURL,
                imageSize = ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )

            binding.flipper.removeAllViews()
            item.effect.images?.forEach {
                LayoutPetModItemViewBinding.inflate(
                    binding.flipper.getInflater(),
                    binding.flipper,
                    true
                ).root.loadImage(
                    it,
                    imageSize = ImageSize.S,
                    diskCacheStrategy = DiskCacheStrategy.ALL
                )
            }
        }
    }
}
