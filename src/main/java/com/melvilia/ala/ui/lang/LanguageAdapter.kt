/*
 * Renders LanguageItem rows from a private list. Each row shows its name and a check view that is
 * visible only when the row is selected. Taps are reported through itemClickListener with the
 * adapter position and the item. submitItems replaces the whole list, while selectItem moves the
 * selected flag in place and refreshes only the rows that changed.
 */
package com.melvilia.ala.ui.lang

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutLanguageItemViewBinding
import app.language.LanguageItem

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder>() {
    private val items = mutableListOf<LanguageItem>()

    /**
     * Returns null for out-of-range positions, including RecyclerView.NO_POSITION (-1) for a
     * holder that is no longer bound.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    var itemClickListener: ((Int, LanguageItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageItemViewHolder {
        val binding =
            LayoutLanguageItemViewBinding.inflate(parent.getInflater(), parent, false)
        val holder = LanguageItemViewHolder(binding)
        // The listener is attached once per holder, so the position is read when the click happens
        // rather than captured, which keeps it correct after the holder is recycled.
        binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
            val position = holder.bindingAdapterPosition
            val item = getItem(position)
            if (item != null) {
                itemClickListener?.invoke(position, item)
            }
        }))
        return holder
    }

    override fun onBindViewHolder(holder: LanguageItemViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.binding.apply {
                tvName.text = item.languageText
                // INVISIBLE keeps the view's space, so row layout does not shift when the
                // selection changes.
                val visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
                sflButton.visibility = visibility
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<LanguageItem>) {
        // The item references are copied into this adapter's own list, but the objects are shared,
        // so selectItem's flag changes are visible to the caller's LanguageItem objects.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Rejects negative positions and any position at or past size, so on an empty list it
        // always returns.
        if (position !in 0..<items.size) return

        val item = items[position]
        if (item.selected) return

        // Example: the selection is at 0 and position 3 is picked. Row 0 is cleared and notified,
        // then row 3 is set and notified. If nothing was selected (-1), only the new row is
        // notified.
        var selectedPos = items.indexOfFirst { it.selected }
        if (selectedPos != -1) {
            items[selectedPos].selected = false
            notifyItemChanged(selectedPos)
        }

        item.selected = true
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    class LanguageItemViewHolder(val binding: LayoutLanguageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
