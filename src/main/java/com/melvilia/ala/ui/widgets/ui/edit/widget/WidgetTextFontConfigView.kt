/*
 * A horizontal font picker: the outer vertical LinearLayout inflates a binding that holds a
 * RecyclerView and a revoke control, and a nested adapter draws one row per font. setFontList
 * replaces every row, marks rows equal to selectedFont, and decides whether revoke is shown. A
 * user tap goes from the row's click listener to selectItem and then to the view's wrapper
 * callback, which reveals revoke and passes the position and font outward. Tapping revoke clears
 * the selection and reports (-1, null). Selection changes are redrawn with a payload that
 * refreshes only the highlight, leaving the typeface as bound.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutWidgetTextFontConfigViewBinding
import com.melvilia.ala.databinding.LayoutWidgetTextFontItemViewBinding
import enums.FontType
import app.imageloader.setTypefaceIfChanged

class WidgetTextFontConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutWidgetTextFontConfigViewBinding =
        LayoutWidgetTextFontConfigViewBinding.inflate(getInflater(), this)
    private val adapter: WidgetTextFontListAdapter
    var onItemSelectedByUser: ((Int, FontType?) -> Unit)? = null

    init {
        this.orientation = VERTICAL
        adapter = WidgetTextFontListAdapter()
        // The adapter calls this only when a tap really changed the selection, so revoke appears
        // only after an actual change.
        adapter.onItemSelectedByUser = { position: Int, fontName: FontType ->
            //  设置了不能保存撤销按钮显示
            binding.rflRevoke.visibility = VISIBLE
            //  通知外部
            onItemSelectedByUser?.invoke(position, fontName)
            Unit
        }
        binding.recyclerView.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, selection changes and full list resets are applied without
        // animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = this.adapter
        binding.rflRevoke.visibility = GONE
        // Position -1 with a null font is the outward signal for "no font chosen".
        binding.rflRevoke.setOnClickListener(
            DebouncedClickListener {
                //  点击后隐藏
                binding.rflRevoke.setVisibility(GONE)
                //  还原到未选中
                adapter.clearSelection()
                //  通知外部
                onItemSelectedByUser?.invoke(-1, null)
                return@DebouncedClickListener
            })
    }

    /**
     * Any orientation passed in is ignored and VERTICAL is kept.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    /**
     * Rows are rebuilt from scratch, and checked means equal to selectedFont. Example: fonts [A,
     * B, C] with default A: selected B checks B and shows revoke; selected A checks A but hides
     * revoke; selected null checks nothing and hides revoke.
     */
    fun setFontList(
        fontList: List<FontType>,
        defaultFont: FontType?=null,
        selectedFont: FontType?= null
    ) {
        val items = fontList.map {
            WidgetTextFontItem(
                it,
                it==selectedFont
            )
        }
        adapter.setItems(items)
        //  如果不是默认值,存在有效选中并且也不是默认字体,则显示可以撤销按钮
        val showRevokeButton = fontList.any { font -> font==selectedFont }
                && (defaultFont!=selectedFont)
        binding.rflRevoke.setVisibility(if (showRevokeButton) VISIBLE else GONE)
    }

    /**
     * The adapter flips selected on these same instances in place rather than copying them.
     */
    data class WidgetTextFontItem(private val fontName: FontType, var selected: Boolean = false) {
        fun getFont(): FontType = fontName
        fun isChecked(): Boolean = selected
    }

    class FontItemViewHolder(val binding: LayoutWidgetTextFontItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * selectItem and clearSelection act on the first checked row found, keeping at most one row
     * highlighted after any tap.
     */
    class WidgetTextFontListAdapter : RecyclerView.Adapter<FontItemViewHolder>() {
        private val items: MutableList<WidgetTextFontItem> = ArrayList<WidgetTextFontItem>()
        var onItemSelectedByUser: ((Int, FontType) -> Unit)? = null

        fun getItem(position: Int): WidgetTextFontItem? {
            return items.getOrNull(position)
        }

        /**
         * A full bind sets both the highlight and the row's typeface.
         */
        override fun onBindViewHolder(holder: FontItemViewHolder, position: Int) {
            updateSelectionState(holder, position)
            getItem(position)?.let {
                holder.binding.tvFont.setTypefaceIfChanged(it.getFont().typeface)
            }
        }

        override fun onBindViewHolder(
            holder: FontItemViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Only the first payload is inspected; an empty list or any other payload falls back
            // to the full bind.
            if (payloads.firstOrNull() == PAYLOAD_SELECTED_CHANGE) {
                updateSelectionState(holder, position)
            } else {
                onBindViewHolder(holder, position)
            }
        }

        companion object {
            const val PAYLOAD_SELECTED_CHANGE = "selected_change"
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FontItemViewHolder {
            val binding = LayoutWidgetTextFontItemViewBinding.inflate(parent.getInflater(), parent, false)
            val holder = FontItemViewHolder(binding)

            // The listener is attached once per holder, and the position is read when the click
            // happens because holders are reused. A holder with no position yields no item, so
            // nothing happens.
            binding.root.setOnClickListener(DebouncedClickListener {
                val position = holder.bindingAdapterPosition
                getItem(position)?.let {
                    if (selectItem(position)) {
                        onItemSelectedByUser?.invoke(position, it.getFont())
                    }
                }
            })
            return holder
        }


        /**
         * The list's contents are replaced as a whole, so every row is redrawn.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setItems(newItems: List<WidgetTextFontItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        /**
         * Returns true only when the selection changed. Example: row 2 is checked and row 0 is
         * tapped, so row 2 is unchecked and notified, row 0 is checked and notified, and the
         * result is true. Tapping row 0 again returns false and sends no callback.
         */
        fun selectItem(position: Int): Boolean {
            // 检查位置是否有效
            if (position < 0 || position >= items.size) {
                return false
            }
            // 检查选择的项是否已经是选中状态
            if (items[position].isChecked()) {
                return false  // 已经选中，无需操作
            }
            // 查找当前选中项
            val currentSelectedIndex = items.indexOfFirst { it.isChecked() }
            // 处理取消选中的（如果存在且不是当前要选中的）
            if (currentSelectedIndex != -1) {
                items[currentSelectedIndex].selected = false
                notifyItemChanged(currentSelectedIndex, PAYLOAD_SELECTED_CHANGE)
            }

            // 设置新选中项
            items[position].selected = true
            notifyItemChanged(position, PAYLOAD_SELECTED_CHANGE)
            return true
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Does nothing when no row is checked; hiding revoke is left to the caller.
         */
        fun clearSelection() {
            val currentSelectedIndex = items.indexOfFirst { it.isChecked() }
            // 处理取消选中的
            if (currentSelectedIndex != -1) {
                items[currentSelectedIndex].selected = false
                notifyItemChanged(currentSelectedIndex, PAYLOAD_SELECTED_CHANGE)
            }
        }

        private fun updateSelectionState(holder: FontItemViewHolder, position: Int) {
            // A position beyond the list leaves the holder untouched.
            val item = getItem(position) ?: return
            holder.binding.apply {
                svBackground.visibility = if (item.isChecked()) View.VISIBLE else View.GONE
                tvFont.isSelected = item.isChecked()
            }
        }
    }
}
