/*
 * Adapter for a horizontal row of widget cards. The item's view type packs the widget code, size
 * and style. onCreateViewHolder decodes them, builds the matching widget view through
 * WidgetViewFactory and places it as child 0 of the card. onBindViewHolder then finds that child
 * at index 0, binds the widget data, sets the card title and makes the card open the widget
 * editor.
 */
package com.melvilia.ala.ui.common.vh

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.soda.utils.getItemAt
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ItemWidgetCardBinding
import com.melvilia.ala.ui.common.model.DiscoveryCard
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import widgetfactory.WidgetViewFactory
import model.WidgetSize

class WidgetHorizontalAdapter(private val lifecycle: Lifecycle) :
    ListAdapter<DiscoveryCard, WidgetHorizontalAdapter.WidgetHorizontalChildVH>(diffCallback) {
    companion object {
        /**
         * Both checks return false, so DiffUtil treats every old and new pair as different items,
         * and each submitList removes all old rows and inserts all new ones.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<DiscoveryCard>() {
            override fun areItemsTheSame(
                oldItem: DiscoveryCard,
                newItem: DiscoveryCard
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: DiscoveryCard,
                newItem: DiscoveryCard
            ): Boolean {
                return false
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WidgetHorizontalChildVH {
        // viewType comes from getItemViewType below and is 0 for items without a BaseWidgetInfo.
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        val binding = ItemWidgetCardBinding.inflate(parent.getInflater(), parent, false)
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context, widgetCode,
            widgetSize, widgetStyle,
            0.8f,
        )
        // Medium widgets get a 280×140 dp slot, twice as wide as the 140×140 dp square used for
        // every other size.
        val params = when (widgetSize) {
            WidgetSize.Medium -> {
                LinearLayout.LayoutParams(
                    280.intDpToPxFloat().toInt(),
                    140.intDpToPxFloat().toInt()
                )
            }

            WidgetSize.Small, WidgetSize.Large -> {
                LinearLayout.LayoutParams(
                    140.intDpToPxFloat().toInt(),
                    140.intDpToPxFloat().toInt()
                )
            }

            else -> {
                LinearLayout.LayoutParams(
                    140.intDpToPxFloat().toInt(),
                    140.intDpToPxFloat().toInt()
                )
            }
        }
        widgetView.layoutParams = params
        // Replaces any widget view already at slot 0, so the card holds exactly one widget at the
        // index onBindViewHolder reads.
        if (binding.root.getChildAt(0) is BaseWidgetView){
            binding.root.removeViewAt(0)
        }
        binding.root.addView(widgetView, 0)
        return WidgetHorizontalChildVH(lifecycle, binding)
    }

    override fun onBindViewHolder(
        holder: WidgetHorizontalChildVH,
        position: Int
    ) {
        // Items whose info is not a BaseWidgetInfo give a null model.
        val model = getItem(holder.bindingAdapterPosition).info as? BaseWidgetInfo
        val childView = holder.binding.root[0] as? BaseWidgetView
        holder.binding.cardTitle.text = model?.getThemeNameText()
        // CLEAR_TOP with SINGLE_TOP brings an existing editor activity in the back stack to the
        // front instead of stacking a new one.
        holder.binding.root.setOnDebouncedClickListener {
            ARouter.getInstance().build("/app/editWidget")
                .withString("widgetInfo", BaseWidgetInfo.toJsonString(model))
                .withString("enter_source", "recommend")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(holder.itemView.context)
        }
        // With a null model the widget view is left unbound; the title was already cleared above.
        childView?.bind(model ?: return)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItemAt(position)
        val widgetInfo = model?.info as? BaseWidgetInfo
        // Falls back to view type 0 when the item is missing or carries no widget info.
        return widgetInfo?.getViewType() ?: 0
    }

    class WidgetHorizontalChildVH(lifecycle: Lifecycle, val binding: ItemWidgetCardBinding) :
        IWidgetVH(lifecycle, binding.root)
}
