/*
 * Shows widget previews in a RecyclerView, one row per BaseWidgetInfo. Each item's view type packs
 * its widget code, size and style. onCreateViewHolder decodes these, builds a scaled widget view
 * through WidgetViewFactory and places it as the first child of widgetSizeLayout in a
 * size-specific layout whose boxes are sized from the screen width. bind then finds that child and
 * passes the item to it. setData refills the list in place and redraws every row.
 */
package com.melvilia.ala.ui.widgets.dialog.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewInstallLargeBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewInstallMediumBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogPreviewInstallSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetSize
import com.blankj.utilcode.util.ScreenUtils
import widgetfactory.WidgetViewFactory

class SelectWidgetDialogPreviewInstallAdapter(
    mData: MutableList<BaseWidgetInfo> = mutableListOf()
) : RecyclerView.Adapter<SelectWidgetDialogPreviewInstallAdapter.WidgetPreviewViewHolder>() {

    /**
     * This is the same list object passed to the constructor, so changes made by setData are also
     * visible to a caller that kept mData.
     */
    private val widgets = mData

    /**
     * onBindViewHolder can call bind through this base without knowing which size layout was
     * inflated.
     */
    abstract class WidgetPreviewViewHolder(val contentView: View) :
        RecyclerView.ViewHolder(contentView) {
        abstract fun bind(item: BaseWidgetInfo)
    }

    inner class SelectWidgetDialogPreviewInstallLargeViewHolder(
        val binding: ItemSelectWidgetDialogPreviewInstallLargeBinding
    ) : WidgetPreviewViewHolder(binding.root) {
        /**
         * Binding depends on onCreateViewHolder having put the widget view at child index 0. If
         * that child is not a BaseWidgetView, the as? cast yields null and nothing is bound.
         */
        override fun bind(item: BaseWidgetInfo) {
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)
        }
    }

    /**
     * The Medium layout also has imageLaunchers, which is sized only when the holder is created
     * and is left alone by bind.
     */
    inner class SelectWidgetDialogPreviewInstallMediumViewHolder(
        val binding: ItemSelectWidgetDialogPreviewInstallMediumBinding
    ) : WidgetPreviewViewHolder(binding.root) {
        override fun bind(item: BaseWidgetInfo) {
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)
        }
    }

    inner class SelectWidgetDialogPreviewInstallSmallViewHolder(
        val binding: ItemSelectWidgetDialogPreviewInstallSmallBinding
    ) : WidgetPreviewViewHolder(binding.root) {
        override fun bind(item: BaseWidgetInfo) {
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)
        }
    }

    override fun onBindViewHolder(holder: WidgetPreviewViewHolder, position: Int) {
        // The item is looked up by the holder's absoluteAdapterPosition instead of the position
        // argument, and widgets[...] throws for an index outside the list.
        holder.bind(widgets[holder.absoluteAdapterPosition])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BaseWidgetInfo>?) {
        // Null or empty input returns early, so the rows already shown stay and an empty list
        // cannot clear the adapter.
        if (data.isNullOrEmpty()) {
            return
        }
        // The list is cleared and refilled in place rather than reassigned. No diff is computed,
        // so notifyDataSetChanged rebinds every row.
        widgets.clear()
        widgets.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return widgets.size
    }

    fun getItem(position: Int): BaseWidgetInfo? {
        // Returns null for an out-of-range position, which getItemViewType turns into view type 0.
        return widgets.getOrNull(position)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.getViewType() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetPreviewViewHolder {
        // The view type encodes the widget's type, size and style
        val widgetType = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        // Large previews are drawn at 0.65 scale, while Medium and Small previews use 0.8.
        val scale = if (widgetSize == WidgetSize.Large) {
            0.65f
        } else {
            0.8f
        }
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context,
            widgetType,
            widgetSize,
            widgetStyle,
            scale
        )
        // Every branch clears widgetSizeLayout before adding the new view, which keeps the widget
        // at child 0 where bind looks for it.
        if (widgetSize == WidgetSize.Large) {
            val binding = ItemSelectWidgetDialogPreviewInstallLargeBinding.inflate(parent.getInflater(), parent, false)
            // Large uses a square box 91.4% of the screen width. With a width of 2000 it is 1828
            // by 1828.
            val widgetWidth = (ScreenUtils.getScreenWidth() * 0.914).toInt()
            val layoutParamsA = binding.widgetSizeLayout.layoutParams
            layoutParamsA.width = widgetWidth
            layoutParamsA.height = widgetWidth
            binding.widgetSizeLayout.removeAllViews()
            binding.widgetSizeLayout.addView(widgetView)
            return SelectWidgetDialogPreviewInstallLargeViewHolder(binding)
        } else if (widgetSize == WidgetSize.Medium) {
            val binding = ItemSelectWidgetDialogPreviewInstallMediumBinding.inflate(parent.getInflater(), parent, false)
            val widgetWidth = (ScreenUtils.getScreenWidth() * 0.914).toInt()
            val layoutParamsA = binding.widgetSizeLayout.layoutParams
            layoutParamsA.width = widgetWidth
            // With a screen width of 2000, the width is 1828 and this height is 915.
            layoutParamsA.height = (widgetWidth * 0.501).toInt()
            binding.widgetSizeLayout.removeAllViews()
            binding.widgetSizeLayout.addView(widgetView)
            val layoutParamsB = binding.imageLaunchers.layoutParams
            layoutParamsB.width = widgetWidth
            // With a widget width of 1828, this launcher strip is 446 high.
            layoutParamsB.height = (widgetWidth * 0.244).toInt()
            return SelectWidgetDialogPreviewInstallMediumViewHolder(binding)
        } else {
            val binding = ItemSelectWidgetDialogPreviewInstallSmallBinding.inflate(parent.getInflater(), parent, false)
            // With a screen width of 2000, this square side is 920.
            val widgetWidth = (ScreenUtils.getScreenWidth() * 0.460).toInt()
            val layoutParamsA = binding.widgetSizeLayout.layoutParams
            layoutParamsA.width = widgetWidth
            layoutParamsA.height = widgetWidth
            binding.widgetSizeLayout.removeAllViews()
            binding.widgetSizeLayout.addView(widgetView)
            // With a screen width of 2000, this is 826 wide and 1015 high.
            val imageLaunchersWidth = (ScreenUtils.getScreenWidth() * 0.413).toInt()
            val layoutParamsB = binding.imageLaunchers.layoutParams
            layoutParamsB.width = imageLaunchersWidth
            layoutParamsB.height = (imageLaunchersWidth * 1.23).toInt()
            return SelectWidgetDialogPreviewInstallSmallViewHolder(binding)
        }
    }
}
