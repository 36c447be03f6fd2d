/*
 * Shows a list of widget previews, one row per BaseWidgetInfo. Each item's view type packs its
 * widget code, size and style. onCreateViewHolder unpacks those, builds a scaled widget view
 * through WidgetViewFactory and puts it into a row layout chosen by size. onBindViewHolder then
 * finds that view as the first child of widgetContainer and binds the item to it.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutLargeWidgetPreviewItemViewBinding
import com.melvilia.ala.databinding.LayoutMediumWidgetPreviewItemViewBinding
import com.melvilia.ala.databinding.LayoutSmallWidgetPreviewItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetSize

class WidgetSizePreviewAdapter : RecyclerView.Adapter<ViewHolder>() {

    class SmallWidgetPreviewViewHolder(
        val binding: LayoutSmallWidgetPreviewItemViewBinding
    ) : ViewHolder(binding.root)

    class MediumWidgetPreviewViewHolder(
        val binding: LayoutMediumWidgetPreviewItemViewBinding
    ) : ViewHolder(binding.root)

    class LargeWidgetPreviewViewHolder(
        val binding: LayoutLargeWidgetPreviewItemViewBinding
    ) : ViewHolder(binding.root)


    /**
     * Every position reads this list directly, so any outside change to it needs a matching notify
     * call before the rows update.
     */
    val items = mutableListOf<BaseWidgetInfo>()

    /**
     * Returns null instead of throwing when the position is outside the list.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Copies the entries into the adapter's own list and redraws every row, because no per-item
     * diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<BaseWidgetInfo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The caller changes the stored object in place, and then only that row is rebound. Positions
     * outside the list are ignored and cause no refresh.
     */
    fun updateItem(position: Int, changeData: (BaseWidgetInfo) -> Unit) {
        if (position in items.indices) {
            changeData(items[position])
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Falls back to 0 when there is no item at the position.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.getViewType() ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If child 0 of widgetContainer is not a BaseWidgetView, the row stays unbound.
        getItem(position)?.let { widgetInfo ->
            val widgetContainer = holder.itemView.findViewById<FrameLayout>(R.id.widgetContainer)
            (widgetContainer.getChildAt(0) as? BaseWidgetView)?.bind(widgetInfo)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)

        // Only Large uses 0.65. Small and Medium both use 0.8.
        val scaleFactor = if (widgetSize == WidgetSize.Large) 0.65f else 0.8f
        val previewWidgetView = WidgetViewFactory.createWidgetView(
            context = parent.context,
            widgetCode = widgetCode,
            widgetSize = widgetSize,
            widgetStyle = widgetStyle,
            scaleFactor = scaleFactor
        )

        // The when has no else branch, so it covers every WidgetSize. In each branch, clearing the
        // container before adding the view leaves the widget view as its only child, at index 0,
        // which onBindViewHolder relies on.
        return when (widgetSize) {
            WidgetSize.Small -> {
                val binding = LayoutSmallWidgetPreviewItemViewBinding.inflate(
                    parent.getInflater(), parent, false
                )
                binding.widgetContainer.removeAllViews()
                binding.widgetContainer.addView(previewWidgetView)
                SmallWidgetPreviewViewHolder(binding)
            }

            WidgetSize.Medium -> {
                val binding = LayoutMediumWidgetPreviewItemViewBinding.inflate(
                    parent.getInflater(), parent, false
                )
                binding.widgetContainer.removeAllViews()
                binding.widgetContainer.addView(previewWidgetView)
                MediumWidgetPreviewViewHolder(binding)
            }

            WidgetSize.Large -> {
                val binding = LayoutLargeWidgetPreviewItemViewBinding.inflate(
                    parent.getInflater(), parent, false
                )
                binding.widgetContainer.removeAllViews()
                binding.widgetContainer.addView(previewWidgetView)
                LargeWidgetPreviewViewHolder(binding)
            }
        }
    }
}
