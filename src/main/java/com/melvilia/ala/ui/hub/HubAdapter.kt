/*
 * Shows widget previews as cards in a RecyclerView. The view type of each BaseWidgetInfo encodes
 * widget code, size and style. onCreateViewHolder decodes these, asks WidgetViewFactory for a
 * matching view, and puts it first in the inflated card, sized from the lazily computed itemWidth.
 * onBindViewHolder then sets the title, binds the info into that first child, and attaches a
 * debounced click that opens the editor through ItemClickAction.
 */
package com.melvilia.ala.ui.hub

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common2.ResourceUtils
import widgetfactory.WidgetViewFactory
import com.dalsato.soda.utils.getItemAt
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.res.R
import com.melvilia.ala.databinding.ItemWidgetCardBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetSize

class HubAdapter : ListAdapter<BaseWidgetInfo, HubAdapter.VH>(diffCallback) {

    companion object {
        /**
         * Both checks answer false, so DiffUtil matches no old item to any new one when a list is
         * submitted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<BaseWidgetInfo>() {
            override fun areItemsTheSame(oldItem: BaseWidgetInfo, newItem: BaseWidgetInfo): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: BaseWidgetInfo,
                newItem: BaseWidgetInfo
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Computed once per adapter on first access, through ItemWidthSupplier.
     */
    val itemWidth: Int by lazy(ItemWidthSupplier)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {

        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)

        val binding = ItemWidgetCardBinding
            .inflate(parent.getInflater(), parent, false)

        // The view depends only on the decoded view type, so a holder is reused only for items
        // with the same code, size and style.
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context,
            widgetCode,
            widgetSize,
            widgetStyle,
            1.0f
        )

        // Removes a BaseWidgetView already at index 0 of the inflated layout, so the new view
        // takes its place instead of sitting beside it.
        if (binding.root.getChildAt(0) is BaseWidgetView) {
            binding.root.removeViewAt(0)
        }

        // With itemWidth 1000 px, Small and Large give 1000×1000 and Medium gives 1000×500. Any
        // other size is square.
        val lp = when (widgetSize) {
            WidgetSize.Small, WidgetSize.Large -> LinearLayout.LayoutParams(
                itemWidth,
                itemWidth
            )

            WidgetSize.Medium -> LinearLayout.LayoutParams(itemWidth, itemWidth / 2)
            else -> LinearLayout.LayoutParams(itemWidth, itemWidth)
        }

        widgetView.layoutParams = lp

        binding.root.addView(widgetView, 0)

        return VH(binding)
    }


    override fun onBindViewHolder(holder: VH, position: Int) {

        // widgetInfo may be null. The title is then cleared and bind is skipped, but the click
        // action still receives the null info.
        val widgetInfo = getItem(holder.bindingAdapterPosition)

        // Index 0 is where onCreateViewHolder added the widget view, and the type check keeps bind
        // from running on any other child.
        val v = holder.binding.root[0]
        val widgetView = if (v is BaseWidgetView) v else null

        holder.binding.cardTitle.text = widgetInfo?.getThemeNameText()
        holder.binding.cardTitle.setTextColor(ResourceUtils.getColor(R.color.white))

        // Each bind makes a new action holding the current info, so a recycled holder opens the
        // editor for the item it now shows.
        holder.binding.root.setOnDebouncedClickListener(onClickListener = ItemClickAction(widgetInfo, holder))

        // 根据不同的 item 展示不同样式的数据
        if (widgetView != null && widgetInfo != null) {
            widgetInfo.let {
                widgetView.bind(it)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When getItemAt yields null, view type 0 is used and then decoded like any other.
        return getItemAt(position)?.getViewType() ?: 0
    }

    class VH(val binding: ItemWidgetCardBinding) : RecyclerView.ViewHolder(binding.root)
}
