/*
 * Shows a horizontal strip of color swatches inside a vertical LinearLayout, with a revoke control
 * beside it. setColors loads the list and marks the entry equal to curColor as selected. A tap
 * goes through the adapter's selectItem, which moves the selected flag and notifies the changed
 * rows with a payload, so only their selection views are rebound. The adapter's onItemSelected
 * hook shows the revoke control and forwards the choice to onItemSelectedByUser. Pressing revoke
 * clears the selection and reports index -1 with a null color.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.melvilia.ala.databinding.LayoutWidgetTextColorConfigViewBinding
import com.melvilia.ala.databinding.LayoutWidgetTextColorItemViewBinding

class WidgetTextColorConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Fired only by user actions, never by setColors. A revoke press reports (-1, null).
     */
    var onItemSelectedByUser: ((index: Int, textColor: String?) -> Unit)? = null
    private val binding: LayoutWidgetTextColorConfigViewBinding
    private val adapter = WidgetTextColorListAdapter()

    init {
        binding = LayoutWidgetTextColorConfigViewBinding.inflate(getInflater(), this)
        orientation = VERTICAL

        // This runs only when selectItem returned true, meaning a tap on a valid row that was not
        // already selected. So revoke appears whenever the user actually changes the color.
        adapter.onItemSelected = { index, textColor ->
            binding.rflRevoke.isVisible = true
            onItemSelectedByUser?.invoke(index, textColor)
        }
        binding.recyclerView.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            // With no item animator, the payload notifications from selectItem and clearSelection
            // update the rows at once.
            itemAnimator = null
            adapter = this@WidgetTextColorConfigView.adapter
        }

        // Kept hidden until the user picks a color, or until setColors finds a current color that
        // differs from oriColor.
        binding.rflRevoke.isVisible = false
        binding.rflRevoke.setOnClickListener(DebouncedClickListener {
            binding.rflRevoke.isVisible = false
            adapter.clearSelection()
            onItemSelectedByUser?.invoke(-1, null)
        })
    }

    /**
     * Example: colors ["#FFFFFF", "#000000"], oriColor "#FFFFFF", curColor "#000000". The second
     * item is selected, hasSelected is true and the colors differ, so revoke shows. A null or
     * absent curColor selects nothing and hides revoke. Every entry equal to curColor is marked
     * selected.
     */
    fun setColors(colorList: List<String>, oriColor: String? = null, curColor: String? = null) {
        var hasSelected = false
        adapter.setItems(colorList.map { text ->
            if (curColor == text)
                hasSelected = true
            WidgetTextColorItem(text, text == curColor)
        })
        if (!hasSelected || oriColor == curColor)
            binding.rflRevoke.isVisible = false
        else
            binding.rflRevoke.isVisible = true
    }

    /**
     * Any requested orientation is replaced with VERTICAL, including the assignment made in init.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    /**
     * The adapter changes selected in place on the stored item instead of replacing the item.
     */
    data class WidgetTextColorItem(val textColor: String, var selected: Boolean = false)

    private class ViewHolder(val binding: LayoutWidgetTextColorItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class WidgetTextColorListAdapter :
        RecyclerView.Adapter<ViewHolder>() {
        private val items = ArrayList<WidgetTextColorItem>()
        var onItemSelected: ((position: Int, textColor: String) -> Unit)? = null

        /**
         * Returns null for an out-of-range position, such as the -1 that bindingAdapterPosition
         * gives for a holder that is no longer bound. Callers then skip the work.
         */
        fun getItem(position: Int): WidgetTextColorItem? = items.getOrNull (position)


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A full bind sets the selection views first, then rebuilds the swatch background.
            updateSelectionState(holder,position)
            getItem(position)?.let { item ->
                holder.binding.apply {
                    val textColor = item.textColor.parseColorOrDefault()
                    val shapeDrawableBuilder = colorView.shapeDrawableBuilder
                    shapeDrawableBuilder.setSolidColor(textColor)
                    shapeDrawableBuilder.intoBackground()
                    // The stroke views show only when the parsed color is exactly opaque white.
                    colorStrokeView.isVisible = textColor == Color.WHITE
                    centerStrokeView.isVisible = textColor == Color.WHITE
                }
            }
        }

        override fun onBindViewHolder(
            holder: ViewHolder, position: Int, payloads: MutableList<Any>
        ) {
            // Only the first payload is checked. The selection payload refreshes just the two
            // selection views, and any other case falls back to a full bind.
            if (payloads.getOrNull(0) as? String == SELECTED_CHANGE_PAYLOAD) {
                updateSelectionState(holder,position)
            } else { // 普通更新
                onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                LayoutWidgetTextColorItemViewBinding.inflate(parent.getInflater(), parent, false)
            return ViewHolder(binding).also { holder ->
                binding.root.setOnClickListener(DebouncedClickListener {
                    // 点击时再读取当前位置
                    val position = holder.bindingAdapterPosition
                    getItem(position)?.let { item ->
                        if (selectItem(position)) {
                            onItemSelected?.invoke(position, item.textColor)
                        }
                    }
                })
            }
        }

        /**
         * Returns true only when a valid, unselected row becomes selected. Example: with row 1
         * selected, selectItem(3) clears row 1, notifies rows 1 and 3, and returns true. Calling
         * selectItem(3) again returns false, so no callback fires.
         */
        fun selectItem(position: Int): Boolean {
            if (position !in items.indices) return false // 验证位置合法性
            if (items[position].selected) return false /** 如果已经选中则直接返回 */
            val pre = items.indexOfFirst { it.selected }
            if (pre != -1) {
                // 取消原有选择
                items[pre].selected = false
                notifyItemChanged(pre, SELECTED_CHANGE_PAYLOAD)
            }
            // 选择新项
            items[position].selected = true
            notifyItemChanged(position, SELECTED_CHANGE_PAYLOAD)
            return true
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(newItems: List<WidgetTextColorItem>) {
            items.clear()
            items.addAll(newItems)
            // The whole list is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Unlike selectItem, this fires no callback. The revoke handler reports the cleared state
         * itself.
         */
        fun clearSelection() {
           val pre= items.indexOfFirst { it.selected }
            if(pre!=-1){
                items[pre].selected=false
                notifyItemChanged(pre, SELECTED_CHANGE_PAYLOAD)
            }
        }

        private fun updateSelectionState(holder: ViewHolder, position: Int) {
            getItem(position)?.let { item ->
                holder.binding.apply {
                    // 选中状态背景
                    svBackground.isVisible = item.selected
                    // 非选中状态小圆点
                    centerDot.isVisible = !item.selected
                }
            }
        }

        companion object {
            const val SELECTED_CHANGE_PAYLOAD = "selected_change"
        }
    }
}
