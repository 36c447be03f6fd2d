/*
 * Shows a list of widget previews in a RecyclerView, one row per BaseWidgetInfo. Each item's view
 * type packs its widget code, size and style. onCreateViewHolder unpacks that type, builds a
 * scaled widget view through WidgetViewFactory, and places it in the widgetContainer of a layout
 * chosen by size. onBindViewHolder later finds that view as the container's first child and binds
 * the item to it, so every item layout must keep a FrameLayout with that id.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutWidgetInstallLargeItemBinding
import com.melvilia.ala.databinding.LayoutWidgetInstallMediumItemBinding
import com.melvilia.ala.databinding.LayoutWidgetInstallSmallItemBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetSize

class WidgetInstallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val widgets: MutableList<BaseWidgetInfo> = mutableListOf()

    /**
     * Returns null for an out-of-range position instead of throwing; getItemViewType and
     * onBindViewHolder both rely on this.
     */
    fun getItem(position: Int): BaseWidgetInfo? = widgets.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<BaseWidgetInfo>) {
        widgets.clear()
        widgets.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = widgets.size

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A missing item falls back to view type 0, which onCreateViewHolder then decodes like any
        // other type.
        return item?.getViewType() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)

        // Large widgets are shown smaller so they fit in the install guide
        val scaleFactor = if (widgetSize == WidgetSize.Large) 0.65f else 0.8f
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context,
            widgetCode,
            widgetSize,
            widgetStyle,
            scaleFactor
        )

        // The when has no else branch, so it must cover every WidgetSize value; adding a size
        // needs a new layout and holder here.
        return when (widgetSize) {
            WidgetSize.Small -> {
                val binding = LayoutWidgetInstallSmallItemBinding.inflate(parent.getInflater(), parent, false)
                binding.widgetContainer.apply {
                    // Clearing the container first leaves the widget view as its only child, which
                    // is what getChildAt(0) in onBindViewHolder expects.
                    removeAllViews()
                    addView(widgetView)
                }
                WidgetInstallSmallViewHolder(binding)
            }
            WidgetSize.Medium -> {
                val binding = LayoutWidgetInstallMediumItemBinding.inflate(parent.getInflater(), parent, false)
                binding.widgetContainer.apply {
                    removeAllViews()
                    addView(widgetView)
                }
                WidgetInstallMediumViewHolder(binding)
            }
            WidgetSize.Large -> {
                val binding = LayoutWidgetInstallLargeItemBinding.inflate(parent.getInflater(), parent, false)
                binding.widgetContainer.apply {
                    removeAllViews()
                    addView(widgetView)
                }
                WidgetInstallLargeViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled only within the same view type, so a reused widget view already
        // matches the item's code, size and style, and only its data is rebound. If the first
        // child is not a BaseWidgetView, nothing is bound.
        getItem(position)?.also { bizInfo ->
            holder.itemView.findViewById<FrameLayout>(R.id.widgetContainer)
                ?.getChildAt(0)
                ?.let { it as? BaseWidgetView }
                ?.bind(bizInfo)
        }
    }

    class WidgetInstallSmallViewHolder(val binding: LayoutWidgetInstallSmallItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    class WidgetInstallMediumViewHolder(val binding: LayoutWidgetInstallMediumItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    class WidgetInstallLargeViewHolder(val binding: LayoutWidgetInstallLargeItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
