/*
 * Shows widget previews as RecyclerView rows in a size picker and tracks one selected row.
 * onCreateViewHolder decodes the view type into widget code, size and style, builds a scaled
 * preview with WidgetViewFactory and picks a holder type by size. Each holder binds the preview
 * and shows the selected or unselected look. A click reports through callBack, then un-highlights
 * the old row with a payload refresh and moves selectedPosition. updateData caches whether any
 * Large entry exists, and the small and medium holders read that flag to resize themselves.
 */
package com.melvilia.ala.ui.widgets.dialog.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetInstallLargeBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetInstallMediumBinding
import com.melvilia.ala.databinding.ItemSelectWidgetDialogWidgetInstallSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import widgetfactory.WidgetViewFactory
import app.common2.ResourceUtils
import model.WidgetSize

/**
 * callBack receives the clicked item and the adapter position it was bound at.
 */
class SelectWidgetSizeInstallAdapter(
    private val mData: MutableList<BaseWidgetInfo> = mutableListOf(),
    private val callBack: (BaseWidgetInfo, position: Int) -> Unit
) : RecyclerView.Adapter<SelectWidgetSizeInstallAdapter.WidgetSizeViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any click. Only the click wrapper in
     * onBindViewHolder changes it; updateData does not reset it.
     */
    private var selectedPosition = 0
    /**
     * Cached result of hasLargeWidget(). It stays false until updateData runs, because items
     * passed to the constructor are never scanned.
     */
    private var hasLargeWidget = false

    /**
     * Compares size codes; an entry whose widgetSize is null counts as not Large.
     */
    private fun hasLargeWidget(): Boolean {
        return mData.any { info ->
            info.widgetSize?.code == WidgetSize.Large.code
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing; getItemViewType relies on
     * this.
     */
    fun getWidgetInfo(position: Int) = mData.getOrNull(position)

    /**
     * A non-empty payload comes from the click wrapper's notifyItemChanged. It only clears the
     * highlight and re-enables the row, without rebinding the preview. The payload contents are
     * never read.
     */
    override fun onBindViewHolder(holder: WidgetSizeViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            holder.run {
                if (this is InstallSmallWidgetViewHolder) {
                    binding.run {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                } else if (this is InstallMediumWidgetViewHolder) {
                    binding.run {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                } else if (this is InstallLargeWidgetViewHolder) {
                    binding.run {
                        root.isEnabled = true
                        widgetSizeLayout.background = null
                    }
                }
            }
        }
    }

    /**
     * A null or empty list returns early, so the current rows stay and this method cannot clear
     * the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<BaseWidgetInfo>?) {
        if (data.isNullOrEmpty()) return
        mData.clear()
        mData.addAll(data)
        // Set before notifyDataSetChanged so holders bound during the refresh see the new flag.
        hasLargeWidget = hasLargeWidget()
        notifyDataSetChanged()
    }

    inner class InstallSmallWidgetViewHolder(
        val binding: ItemSelectWidgetDialogWidgetInstallSmallBinding
    ) : WidgetSizeViewHolder(binding.root) {

        override fun bind(
            item: BaseWidgetInfo,
            bindPosition: Int,
            callBack: (BaseWidgetInfo, Int) -> Unit
        ) {
            // 如果没有大尺寸小部件，将小部件尺寸都改成一样的
            if (!hasLargeWidget) {
                // With no Large entries, the small preview becomes a 74dp square; otherwise the
                // layout keeps its inflated size.
                val widgetW = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_74)
                val widgetH = widgetW
                binding.widgetSizeLayout.layoutParams.apply {
                    width = widgetW
                    height = widgetH
                }
            }
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)

            // The selected row is disabled so taps on it do nothing, and it gets the selected
            // background. Other rows are explicitly reset because recycled holders may still carry
            // a previous highlight.
            if (selectedPosition == bindPosition) {
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            } else {
                binding.run {
                    root.isEnabled = true
                    widgetSizeLayout.background = null
                }
            }

            // The click reports first and then highlights this row at once. The adapter-level
            // wrapper around callBack then refreshes the old row.
            binding.root.setOnClickListener(DebouncedClickListener { _ ->
                callBack(item, bindPosition)
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            })
        }
    }

    inner class InstallMediumWidgetViewHolder(
        val binding: ItemSelectWidgetDialogWidgetInstallMediumBinding
    ) : WidgetSizeViewHolder(binding.root) {

        override fun bind(
            item: BaseWidgetInfo,
            bindPosition: Int,
            callBack: (BaseWidgetInfo, Int) -> Unit
        ) {
            // 如果没有大尺寸小部件，将中等尺寸小部件拉长
            if (!hasLargeWidget) {
                // With no Large entries, the medium preview becomes 144dp by 74dp, the same height
                // as the small square.
                val widgetW = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_144)
                val widgetH = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_74)
                binding.widgetSizeLayout.layoutParams.apply {
                    width = widgetW
                    height = widgetH
                }
            }
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)

            if (selectedPosition == bindPosition) {
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            } else {
                binding.run {
                    root.isEnabled = true
                    widgetSizeLayout.background = null
                }
            }

            binding.root.setOnClickListener(DebouncedClickListener { _ ->
                callBack(item, bindPosition)
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            })
        }
    }

    inner class InstallLargeWidgetViewHolder(
        val binding: ItemSelectWidgetDialogWidgetInstallLargeBinding
    ) : WidgetSizeViewHolder(binding.root) {

        /**
         * Large previews are never resized here and keep their inflated layout size.
         */
        override fun bind(
            item: BaseWidgetInfo,
            bindPosition: Int,
            callBack: (BaseWidgetInfo, Int) -> Unit
        ) {
            (binding.widgetSizeLayout.getChildAt(0) as? BaseWidgetView)?.bind(item)

            if (selectedPosition == bindPosition) {
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            } else {
                binding.run {
                    root.isEnabled = true
                    widgetSizeLayout.background = null
                }
            }

            binding.root.setOnClickListener(DebouncedClickListener { _ ->
                callBack(item, bindPosition)
                binding.run {
                    root.isEnabled = false
                    widgetSizeLayout.setBackgroundResource(R.drawable.shape_select_widget_size_item_bg_selelcted)
                }
            })
        }
    }

    /**
     * Base holder type. Every subclass binds the preview, applies the selection look and installs
     * the click handler.
     */
    abstract class WidgetSizeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(
            item: BaseWidgetInfo,
            bindPosition: Int,
            callBack: (BaseWidgetInfo, Int) -> Unit
        )
    }

    /**
     * Reads the item and position from absoluteAdapterPosition, not the position argument.
     * Example: with row 0 selected, a tap on row 2 calls callBack(item, 2). notifyItemChanged(0,
     * payload) then clears row 0 through the payload branch, and selectedPosition becomes 2. The
     * notify must run before the assignment because it uses the old index.
     */
    override fun onBindViewHolder(holder: WidgetSizeViewHolder, position: Int) {
        val item = mData[holder.absoluteAdapterPosition]
        holder.bind(item, holder.absoluteAdapterPosition) { widgetInfo, selectPos ->
            callBack(widgetInfo, selectPos)
            // 以 payload 方式刷新上一次选中项，只重置其选中状态
            notifyItemChanged(selectedPosition, arrayOf(selectedPosition))
            selectedPosition = selectPos
        }
    }

    override fun getItemCount() = mData.size

    /**
     * Positions with no item map to view type 0.
     */
    override fun getItemViewType(position: Int) = getWidgetInfo(position)?.getViewType() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetSizeViewHolder {
        val widgetStyle = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetTheme = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        // Large previews are scaled to 0.65 and all other sizes to 0.8.
        val scale = if (widgetSize == WidgetSize.Large) 0.65f else 0.8f

        val widgetView = WidgetViewFactory.createWidgetView(parent.context, widgetStyle, widgetSize, widgetTheme, scale)
        // Any size code other than Large or Medium, including unknown ones, gets the small layout
        // and holder.
        val holder = when (widgetSize.code) {
            WidgetSize.Large.code -> {
                // removeAllViews empties the inflated container so the preview becomes child 0.
                // Each bind finds the preview through getChildAt(0).
                ItemSelectWidgetDialogWidgetInstallLargeBinding
                    .inflate(parent.getInflater(), parent, false)
                    .let { binding ->
                        binding.widgetSizeLayout.removeAllViews()
                        binding.widgetSizeLayout.addView(widgetView)
                        InstallLargeWidgetViewHolder(binding)
                    }
            }

            WidgetSize.Medium.code -> {
                ItemSelectWidgetDialogWidgetInstallMediumBinding
                    .inflate(parent.getInflater(), parent, false)
                    .let { binding ->
                        binding.widgetSizeLayout.removeAllViews()
                        binding.widgetSizeLayout.addView(widgetView)
                        InstallMediumWidgetViewHolder(binding)
                    }
            }

            else -> {
                ItemSelectWidgetDialogWidgetInstallSmallBinding
                    .inflate(parent.getInflater(), parent, false)
                    .let { binding ->
                        binding.widgetSizeLayout.removeAllViews()
                        binding.widgetSizeLayout.addView(widgetView)
                        InstallSmallWidgetViewHolder(binding)
                    }
            }

        }

        return holder
    }
}
