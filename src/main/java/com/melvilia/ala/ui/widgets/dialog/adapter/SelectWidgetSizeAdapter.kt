/*
 * Shows widget previews in a RecyclerView, one row per SelectWidgetInfo, and tracks which single
 * row is selected. getItemViewType returns each item's size code, and onCreateViewHolder uses it
 * to pick one of three holder layouts. onBindViewHolder gives every holder its item and a click
 * lambda; a tap forwards to callBack, refreshes the old row with a payload, then stores the new
 * position. A payload rebind only clears a row's highlight and re-enables it, without reloading
 * images. updateData replaces the list, sets the selection and recomputes hasLargeWidget before a
 * full refresh, so every holder bound after it sees the new flag.
 */
package com.melvilia.ala.ui.widgets.dialog.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetLargeBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetMediumBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetSmallBinding
import com.melvilia.ala.databinding.LayoutPetModItemViewBinding
import com.melvilia.ala.ui.pet.model.SelectWidgetInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy
import model.WidgetSize
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage

/**
 * mData is owned and changed only by updateData; callBack receives the tapped item and its adapter
 * position.
 */
class
SelectWidgetSizeAdapter(
    private val mData: MutableList<SelectWidgetInfo> = mutableListOf(),
    private val callBack: (SelectWidgetInfo, Int) -> Unit
) : RecyclerView.Adapter<SelectWidgetSizeAdapter.WidgetSizeViewHolder>() {

    // Index of the highlighted row, 0 until updateData or a click changes it; updateData stores
    // whatever index it is given without checking it against the list size.
    private var selectedPosition = 0

    // Cached so binders don't scan the list on every bind; only updateData recomputes it.
    private var hasLargeWidget = false

    // getOrNull returns null for an index outside the list instead of throwing, which
    // getItemViewType relies on.
    fun getWidgetInfo(position: Int) = mData.getOrNull(position)

    // Compares size codes; items whose widgetSize is null never count as large.
    fun containsLargeWidget() = mData.any { widgetInfo ->
        widgetInfo.widgetSize?.code == WidgetSize.Large.code
    }

    inner class PetLargeWidgetViewHolder(val binding: ItemSelectWidgetDialogWidgetLargeBinding) :
        WidgetSizeViewHolder(binding.root) {

        override fun bindWidget(
            item: SelectWidgetInfo,
            bindPosition: Int,
            callBack: (SelectWidgetInfo, Int) -> Unit
        ) {
            binding.image.loadImage(
                item.backgroundImageURL,
                R.drawable.shape_select_widget_size_item_bg_normal,
                ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )
            // Holders are recycled, so the previous item's flipper images must be dropped or they
            // would pile up with the new ones.
            binding.flipper.removeAllViews()
            // A null image list leaves the flipper empty.
            item.effect.images?.let {
                for (imgUrl in it) {
                    // attachToParent is true, so inflate already adds each preview view to the
                    // flipper.
                    val itemBinding = LayoutPetModItemViewBinding.inflate(
                        binding.flipper.getInflater(), binding.flipper,
                        true
                    )
                    itemBinding.root.loadImage(
                        imgUrl,
                        imageSize = ImageSize.S,
                        diskCacheStrategy = DiskCacheStrategy.ALL
                    )
                }
            }

            // The selected row is disabled; Android does not run click listeners on a disabled
            // view from touch, so the current choice cannot be tapped again.
            if (selectedPosition == bindPosition) {
                binding.root.isEnabled = false
                binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
            } else {
                binding.root.isEnabled = true
                binding.widgetSizeLayout.background = null
            }

            binding.root
                .setOnClickListener(
                    DebouncedClickListener {
                        // The adapter's lambda runs first, notifying the old row and moving
                        // selectedPosition; this row then highlights itself at once instead of
                        // waiting for a rebind.
                        callBack(item, bindPosition)
                        binding.root.isEnabled = false
                        binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                    },
                )
        }
    }

    inner class PetMediumWidgetViewHolder(val binding: ItemSelectWidgetDialogWidgetMediumBinding) :
        WidgetSizeViewHolder(binding.root) {

        override fun bindWidget(
            item: SelectWidgetInfo,
            bindPosition: Int,
            callBack: (SelectWidgetInfo, Int) -> Unit
        ) {

            // Without a large widget in the list the previews use a compact size
            if (!hasLargeWidget) {
                // With no large widget, the medium preview is forced to 144 by 74 dp; otherwise
                // the layout's own size is kept.
                val height = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_74)
                val width = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_144)
                val lp = binding.widgetSizeLayout.layoutParams
                lp.width = width
                lp.height = height
            }

            binding.image.loadImage(
                item.backgroundImageURL,
                R.drawable.shape_select_widget_size_item_bg_normal,
                ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )
            binding.flipper.removeAllViews()
            item.effect.images?.let {
                for (imgUrl in it) {
                    val itemBinding = LayoutPetModItemViewBinding.inflate(
                        binding.flipper.getInflater(), binding.flipper,
                        true
                    )
                    itemBinding.root.loadImage(
                        imgUrl,
                        imageSize = ImageSize.S,
                        diskCacheStrategy = DiskCacheStrategy.ALL
                    )
                }
            }
            if (selectedPosition == bindPosition) {
                binding.root.isEnabled = false
                binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
            } else {
                binding.root.isEnabled = true
                binding.widgetSizeLayout.background = null
            }

            binding.root
                .setOnClickListener(
                    DebouncedClickListener {
                        callBack(item, bindPosition)
                        binding.root.isEnabled = false
                        binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                    },
                )
        }
    }

    inner class PetSmallWidgetViewHolder(val binding: ItemSelectWidgetDialogWidgetSmallBinding) :
        WidgetSizeViewHolder(binding.root) {
        override fun bindWidget(
            item: SelectWidgetInfo,
            bindPosition: Int,
            callBack: (SelectWidgetInfo, Int) -> Unit
        ) {
            // Without a large widget in the list the previews use a compact size
            if (!hasLargeWidget) {
                // With no large widget, the small preview becomes a 74 dp square, matching the
                // medium preview's height.
                val size = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_74)
                val lp = binding.widgetSizeLayout.layoutParams
                lp.width = size
                lp.height = size
            }
            binding.image.loadImage(
                item.backgroundImageURL,
                R.drawable.shape_select_widget_size_item_bg_normal,
                ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL
            )
            binding.flipper.removeAllViews()
            item.effect.images?.let {
                for (imgUrl in it) {
                    val itemBinding = LayoutPetModItemViewBinding.inflate(
                        binding.flipper.getInflater(), binding.flipper,
                        true
                    )
                    itemBinding.root.loadImage(
                        imgUrl,
                        imageSize = ImageSize.S,
                        diskCacheStrategy = DiskCacheStrategy.ALL
                    )
                }
            }

            if (selectedPosition == bindPosition) {
                binding.root.isEnabled = false
                binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
            } else {
                binding.root.isEnabled = true
                binding.widgetSizeLayout.background = null
            }

            binding.root
                .setOnClickListener(
                    DebouncedClickListener {
                        callBack(item, bindPosition)
                        binding.root.isEnabled = false
                        binding.widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                    },
                )
        }
    }

    // Common base so the adapter can bind any of the three layouts through bindWidget.
    abstract class WidgetSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView

        abstract fun bindWidget(item: SelectWidgetInfo, bindPosition: Int, callBack: (SelectWidgetInfo, Int) -> Unit)
    }

    // A non-empty payload comes from the click lambda's notifyItemChanged and means only "drop the
    // highlight"; an empty one falls through to the two-argument overload for a full bind.
    override fun onBindViewHolder(holder: WidgetSizeViewHolder, position: Int, payloads: List<Any>) {

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Every holder made by onCreateViewHolder is one of these three types, so the when
            // needs no else.
            when (holder) {
                is PetSmallWidgetViewHolder -> {
                    holder.binding.apply {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                }

                is PetMediumWidgetViewHolder -> {
                    holder.binding.apply {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                }

                is PetLargeWidgetViewHolder -> {
                    holder.binding.apply {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                }
            }
        }
    }

    // viewType is the size code from getItemViewType; any code other than Large or Medium,
    // including the fallback 0, gets the small layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetSizeViewHolder =
        when (viewType) {
            WidgetSize.Large.code -> {
                PetLargeWidgetViewHolder(
                    ItemSelectWidgetDialogWidgetLargeBinding.inflate(
                        parent.getInflater(),
                        parent,
                        false
                    )
                )
            }

            WidgetSize.Medium.code -> {
                PetMediumWidgetViewHolder(
                    ItemSelectWidgetDialogWidgetMediumBinding.inflate(parent.getInflater()
                        , parent, false)
                )
            }

            else -> {
                PetSmallWidgetViewHolder(
                    ItemSelectWidgetDialogWidgetSmallBinding.inflate(parent.getInflater()
                        , parent, false)
                )
            }
        }

    override fun getItemCount() = mData.size

    override fun getItemViewType(position: Int): Int {
        // A missing item or size gives 0, which onCreateViewHolder treats as small.
        return getWidgetInfo(position)?.widgetSize?.code ?: 0
    }

    override fun onBindViewHolder(holder: WidgetSizeViewHolder, position: Int) {
        // The position is captured in the click lambda; a later rebind sets a new listener with
        // the fresh position.
        holder.bindWidget(mData[holder.absoluteAdapterPosition], holder.absoluteAdapterPosition) { widgetInfo, newPosition ->
            callBack(widgetInfo, newPosition)
            // Refresh the previously selected item so it drops its highlight
            notifyItemChanged(selectedPosition, arrayOf(selectedPosition))
            selectedPosition = newPosition
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<SelectWidgetInfo>?, index: Int = 0) {
        // Clears first so a null list leaves the adapter empty rather than keeping old items.
        mData.clear()
        data?.let {
            mData.addAll(data)
        }
        selectedPosition = index
        // Recomputed before the refresh so medium and small holders size themselves from the new
        // list.
        hasLargeWidget = containsLargeWidget()
        // A full rebind is used because sizes, selection and preview dimensions may all change
        // together.
        notifyDataSetChanged()
    }
}
