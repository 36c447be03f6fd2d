/*
 * Shows coin packages in a RecyclerView and tracks one selected entry through the selected flag on
 * the items themselves. setItems replaces the whole list. Each row is styled once, when it is
 * created, according to the billing style. A debounced click on a row calls selectItem, which
 * clears the previous selection and refreshes only the two rows affected. Callers read the current
 * choice through getSelectedItem.
 */
package com.melvilia.ala.billing.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingStyle
import app.common2.ResourceUtils
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.res.R
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.billing.databinding.LayoutProductItemViewBinding

internal class ProductListAdapter(private val style: BillingStyle)
    : RecyclerView.Adapter<ProductListAdapter.ProductItemViewHolder>() {
    private val items = mutableListOf<ProductItem>()

    /**
     * An out-of-range position returns null instead of throwing, and onBindViewHolder depends on
     * that.
     */
    fun getItem(position: Int): ProductItem? {
        return items.getOrNull(position)
    }

    fun getSelectedItem(): ProductItem? {
        return items.firstOrNull { it.selected }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProductItemViewHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.binding.apply {
                // A missing bonus counts as 0, so the badge appears only for a positive value; for
                // example, 20 is shown as "+20".
                val bonusCoins = item.bonusCoins ?: 0
                if (bonusCoins > 0) {
                    skuFlagLayout.visibility = View.VISIBLE
                    extraNumberText.text = "+${bonusCoins}"
                } else {
                    skuFlagLayout.visibility = View.GONE
                }
                numberText.text = item.coins.toString()
                priceText.text = item.formattedPrice
                // The selection overlay is re-evaluated on every bind, so a recycled row does not
                // keep a highlight from its earlier item.
                shadowView.visibility = if (item.selected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolder {
        val binding = LayoutProductItemViewBinding.inflate(parent.getInflater(), parent, false)
        // set background
        if (style == BillingStyle.FullPage) {
            binding.backgroundView.apply {
                shapeDrawableBuilder.run {
                    setSolidColor(ResourceUtils.getColor(R.color.white))
                    intoBackground()
                }
            }
        } else {
            binding.backgroundView.apply {
                shapeDrawableBuilder.run {
                    setSolidColor(ResourceUtils.getColor(R.color.c4))
                    intoBackground()
                }
            }
        }
        val viewHolder = ProductItemViewHolder(binding)
        binding.root.setOnClickListener(DebouncedClickListener {
            // The position is read when the click happens, so it follows moved rows. For a
            // detached holder it can be -1, and the range check in selectItem ignores that.
            selectItem(viewHolder.bindingAdapterPosition)
        })
        return viewHolder
    }

    fun selectItem(position: Int) {
        if (position < 0 || position >= items.size) {
            return
        }
        if (items[position].selected) {
            // 重复点击?
            return
        }

        var preSelectPosition = -1
        // This finds the first selected index, and return@run stops the loop early. For example,
        // with items [a, b*, c] and position 2, b is cleared, c is selected, and only rows 1 and 2
        // rebind.
        run {
            items.forEachIndexed { index, productItem ->
                if (productItem.selected) {
                    preSelectPosition = index
                    return@run
                }
            }
        }

        if (preSelectPosition != -1) {
            items[preSelectPosition].selected = false
            notifyItemChanged(preSelectPosition)
        }
        items[position].selected = true
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ProductItem>?) {
        // A null list empties the adapter. The same ProductItem objects are kept, not copies, so
        // selectItem changes their selected flags for every holder of those objects.
        items.clear()
        list?.run {
            items.addAll(this)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ProductItemViewHolder(val binding: LayoutProductItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
