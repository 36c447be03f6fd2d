/*
 * Shows a horizontal strip of scaled-down widget previews, one per style, and lets the user pick
 * one, marked by a visible background. setWidgetStyles builds WidgetStyleItem rows and hands them
 * to the nested adapter; the row whose style equals revokeStyle starts highlighted. A tap on a
 * preview goes through the adapter's selectItem, which moves the single highlight using
 * payload-only rebinds, then reports to onItemSelectedByUser and reveals the revoke button. The
 * revoke button hides itself, moves the highlight to the index recorded for selectedStyle and
 * reports that index as well.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setWidth
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutWidgetStyleConfigViewBinding
import com.melvilia.ala.databinding.LayoutWidgetStyleItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import app.common2.ResourceUtils
import widgetfactory.WidgetViewFactory
import model.WidgetSize
import model.WidgetStyle

class WidgetStyleConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views directly to this LinearLayout.
     */
    private val binding =
        LayoutWidgetStyleConfigViewBinding.inflate(getInflater(), this)

    // 当前选中的位置
    private var selectedPosition = -1
    private val adapter = WidgetStyleListAdapter()

    @Suppress("UNUSED")
    var onItemSelectedByUser: ((position: Int, widgetInfo: BaseWidgetInfo?) -> Unit)? = null

    init {
        orientation = VERTICAL
        selectedPosition = -1
        // The adapter fires this only after selectItem actually moved the highlight, so tapping
        // the already highlighted preview neither shows the revoke button nor notifies the
        // listener.
        adapter.setOnItemSelectedByUser2 { position: Int, widgetInfo: BaseWidgetInfo ->
            binding.rflRevoke.visibility = VISIBLE
            onItemSelectedByUser?.invoke(position, widgetInfo)
        }
        binding.recyclerView.run {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = null
            adapter = this@WidgetStyleConfigView.adapter
            binding.rflRevoke.visibility = GONE
        }
        // If no style matched selectedStyle, selectedPosition stays -1: selectItem returns false
        // and the listener is still invoked with -1 and null widget info.
        binding.rflRevoke.setOnClickListener(DebouncedClickListener {
            binding.rflRevoke.visibility = GONE
            adapter.selectItem(selectedPosition)
            val widgetInfo = adapter.getItem(selectedPosition)?.widgetInfo
            onItemSelectedByUser?.invoke(selectedPosition, widgetInfo)
        })
    }

    /**
     * Any requested orientation is ignored so the preview list and revoke button always stack
     * vertically.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    fun setWidgetStyles(
        widgetStyleList: List<BaseWidgetInfo>,
        selectedStyle: WidgetStyle? = null,
        revokeStyle: WidgetStyle? = null,
    ) {
        // Reset first so a list without a selectedStyle match leaves -1; if several entries share
        // that style, the last index wins.
        selectedPosition = -1
        val list = ArrayList<WidgetStyleItem>(widgetStyleList.size)
        var hasRevokeStyle = false
        widgetStyleList.forEachIndexed { index, widgetInfo ->
            if (widgetInfo.widgetStyle == selectedStyle) {
                // 当前的配置是用户选中的
                selectedPosition = index
            }
            if (widgetInfo.widgetStyle == revokeStyle) {
                hasRevokeStyle = true
            }
            // The initial highlight follows revokeStyle, not selectedStyle, while selectedPosition
            // records where selectedStyle sits.
            val item = WidgetStyleItem(
                widgetInfo = widgetInfo,
                selected = widgetInfo.widgetStyle == revokeStyle
            )
            list.add(item)
        }
        adapter.setItems(list)
        // Example: revokeStyle found and selectedStyle different gives VISIBLE; revokeStyle
        // absent, or both styles equal (including both left null), gives GONE.
        binding.rflRevoke.visibility =
            if (!hasRevokeStyle || selectedStyle == revokeStyle) GONE else VISIBLE
    }

    class ItemViewHolder(val binding: LayoutWidgetStyleItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * selected is mutable and, after setItems, is changed only by the adapter's selectItem.
     */
    data class WidgetStyleItem(val widgetInfo: BaseWidgetInfo, var selected: Boolean = false)

    class WidgetStyleListAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        private val items = ArrayList<WidgetStyleItem>()


        fun getItem(position: Int): WidgetStyleItem? {
            return items.getOrNull(position)
        }

        private var onItemSelectedByUser: ((position: Int, widgetInfo: BaseWidgetInfo) -> Unit)? =
            null

        fun getOnItemSelectedByUser2(): ((position: Int, widgetInfo: BaseWidgetInfo) -> Unit)? =
            onItemSelectedByUser

        fun setOnItemSelectedByUser2(onItemSelectedByUser: ((position: Int, widgetInfo: BaseWidgetInfo) -> Unit)?) {
            this.onItemSelectedByUser = onItemSelectedByUser
        }

        /**
         * Full bind refreshes the highlight and rebinds the preview view that onCreateViewHolder
         * put at child index 0 of the container.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            updateSelectionState(holder, position)
            val item = getItem(position)
            if (item != null) {
                val baseWidgetView = holder.binding.widgetContainer.getChildAt(0) as? BaseWidgetView
                baseWidgetView?.bind(item.widgetInfo)
            }
        }


        /**
         * Only the first payload is checked; a SELECTED_CHANGE rebind touches just the background,
         * leaving the preview view untouched.
         */
        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.firstOrNull() == SELECTED_CHANGE) {
                updateSelectionState(holder, position)
            } else {
                onBindViewHolder(holder, position)
            }
        }

        /**
         * The view type packs widget code, size and style, so each holder carries a preview built
         * for exactly one combination and is reused only for rows of that type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
            val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
            val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)
            // Large previews are scaled by 0.15, all other sizes by 0.3.
            val density = if (widgetSize == WidgetSize.Large) 0.15f else 0.3f
            val widgetView = WidgetViewFactory.createWidgetView(
                context = parent.context,
                widgetCode = widgetCode,
                widgetSize = widgetSize,
                widgetStyle = widgetStyle,
                scaleFactor = density,
            )

            val binding =
                LayoutWidgetStyleItemViewBinding.inflate(parent.getInflater(), parent, false)
            // Medium rows get the dp_108 width resource, every other size the dp_54 one.
            if (widgetSize == WidgetSize.Medium) {
                binding.root.setWidth(ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_108))
            } else {
                binding.root.setWidth(ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_54))
            }
            binding.widgetContainer.addView(widgetView)

            val holder = ItemViewHolder(binding)
            // bindingAdapterPosition can be -1 while the row is detached or being updated; getItem
            // then returns null and the tap is dropped.
            binding.root.setOnClickListener(DebouncedClickListener {
                val position = holder.bindingAdapterPosition
                val item = getItem(position)
                if (item != null && selectItem(position)) {
                    getOnItemSelectedByUser2()?.invoke(position, item.widgetInfo)
                }
            })
            return holder
        }

        /**
         * Keeps at most one row selected; returns true only when the highlight actually moved,
         * false for out-of-range or already selected positions.
         */
        fun selectItem(position: Int): Boolean {
            if (position < 0 || position >= items.size) {
                // 当前位置越界了
                return false
            }
            if (items[position].selected) {
                // 选中的当前的配置仍然是当前设置的配置
                return false
            }
            // Example: row 1 selected and row 3 tapped, so row 1 is cleared and notified, then row
            // 3 is set and notified, both with the SELECTED_CHANGE payload.
            val lastSelectedIndex = items.indexOfFirst { item -> item.selected }
            if (lastSelectedIndex != -1) {
                items[lastSelectedIndex].selected = false
                notifyItemChanged(lastSelectedIndex, SELECTED_CHANGE)
            }
            items[position].selected = true
            notifyItemChanged(position, SELECTED_CHANGE)
            return true
        }

        /**
         * Replaces every row and rebinds the whole list, dropping any selection made by earlier
         * taps.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setItems(newItems: List<WidgetStyleItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Rows past the end report view type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return getItem(position)?.widgetInfo?.getViewType() ?: 0
        }

        // 更新选中/未选中的状态
        private fun updateSelectionState(holder: ItemViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                // Hidden rows use GONE, so only the selected row shows its background.
                holder.binding.svBackground.visibility = if (item.selected) VISIBLE else GONE
            }
        }

        companion object {
            /**
             * Payload marker that tells onBindViewHolder to refresh only the selection background.
             */
            const val SELECTED_CHANGE = "selected_change"
        }
    }
}
