/*
 * Shows user widgets in a RecyclerView grid, where each item's view type packs a widget code, size
 * and style that BaseWidgetInfo unpacks. onCreateViewHolder picks a small, medium or large layout
 * from the unpacked size, puts a view built by WidgetViewFactory into its container, and adds a
 * debounced click that finds the item when the click happens. onBindViewHolder passes the item to
 * whichever holder was created. When the adapter is attached, it sets a span lookup on a
 * GridLayoutManager so small widgets share a row and larger ones fill it. Callers replace or
 * extend the list through setItems and appendItems.
 */
package com.melvilia.ala.ui.main.home.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import widgetfactory.WidgetViewFactory
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getAdapterAndPosition
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutLargeUserWidgetsItemViewBinding
import com.melvilia.ala.databinding.LayoutMediumUserWidgetsItemViewBinding
import com.melvilia.ala.databinding.LayoutSmallUserWidgetsItemViewBinding
import com.melvilia.ala.ui.main.home.holder.LargeUserWidgetsHolder
import com.melvilia.ala.ui.main.home.holder.MediumUserWidgetsHolder
import com.melvilia.ala.ui.main.home.holder.SmallUserWidgetsHolder
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import model.WidgetSize
import listitems.UserWidgetListItem
import listitems.WidgetListItem

class UserWidgetsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItem, getItemCount and the click handlers; it changes only through
     * setItems and appendItems, which notify the view.
     */
    private val items: MutableList<WidgetListItem> = mutableListOf()
    /**
     * Receives the userWidget of a clicked UserWidgetListItem; clicks on any other WidgetListItem
     * kind are dropped.
     */
    var onItemClickListener: ((UserWidgetItem) -> Unit)? = null

    /**
     * Returns null for positions out of range, including the -1 a holder reports once its item is
     * gone, so callers skip quietly.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<WidgetListItem>) {
        // The caller's elements are copied into this adapter's own list, so later changes to the
        // caller's list are not shown without another call.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun appendItems(items: List<WidgetListItem>) {
        if (items.isNotEmpty()) {
            this.items.addAll(items)
            // Example: with 10 items, appending 3 makes the size 13, so the inserted range starts
            // at 13 - 3 = 10 and has a count of 3.
            notifyItemRangeInserted(this.items.size - items.size, items.size)
        }
    }

    fun setupSpanSizeLookup(view: RecyclerView) {
        (view.layoutManager as? GridLayoutManager)?.let { layoutManager ->
            // Small widgets take one column; medium and large ones, and items of other adapters, fill the row.
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A position that cannot be resolved to an adapter takes the full row.
                    val (adapter, adapterPosition) = view.getAdapterAndPosition(position) ?: return layoutManager.spanCount
                    return when (adapter) {
                        this@UserWidgetsAdapter -> {
                            // adapterPosition is local to this adapter, so the view type is read
                            // from this adapter's own list.
                            val viewType = adapter.getItemViewType(adapterPosition)
                            when(BaseWidgetInfo.widgetSizeFromViewType(viewType)) {
                                WidgetSize.Small -> 1
                                WidgetSize.Medium, WidgetSize.Large -> layoutManager.spanCount
                            }
                        }
                        else -> layoutManager.spanCount
                    }
                }
            }
            // Caching lets the grid skip recomputing span indices; it relies on a position's span
            // size changing only together with an adapter notification.
            spanSizeLookup.isSpanIndexCacheEnabled = true
            spanSizeLookup.isSpanGroupIndexCacheEnabled = true

            layoutManager.spanSizeLookup = spanSizeLookup
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // A missing item gives 0, which is then decoded by BaseWidgetInfo like any other view
        // type.
        return getItem(position)?.viewType() ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Any grid this adapter is attached to gets the span lookup without further setup; layout
        // managers that are not grids are left as they are.
        setupSpanSizeLookup(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.getInflater()
        val context = parent.context
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val style = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        // The branches differ only in their binding and holder classes; each passes the same code,
        // size, style and 0.9f factor to the factory.
        return when(widgetSize) {
            WidgetSize.Small -> {
                LayoutSmallUserWidgetsItemViewBinding.inflate(inflater, parent, false).let {
                    val widgetView = WidgetViewFactory.createWidgetView(context, widgetCode, widgetSize, style, 0.9f)
                    // Clearing first leaves the container holding only the factory view.
                    it.widgetContainer.removeAllViews()
                    it.widgetContainer.addView(widgetView)
                    // The listener reads bindingAdapterPosition when the click happens, not when
                    // the holder is created, so after inserts or moves it reports the item bound
                    // at that moment.
                    SmallUserWidgetsHolder(it).also { holder ->
                        it.root.setOnClickListener(DebouncedClickListener { _ ->
                            getItem(holder.bindingAdapterPosition)?.let { item ->
                                if (item is UserWidgetListItem) {
                                    onItemClickListener?.invoke(item.userWidget)
                                }
                            }
                        })
                    }
                }
            }
            WidgetSize.Medium -> {
                LayoutMediumUserWidgetsItemViewBinding.inflate(inflater, parent, false).let {
                    val widgetView = WidgetViewFactory.createWidgetView(context, widgetCode, widgetSize, style, 0.9f)
                    it.widgetContainer.removeAllViews()
                    it.widgetContainer.addView(widgetView)
                    MediumUserWidgetsHolder(it).also { holder ->
                        it.root.setOnClickListener(DebouncedClickListener { _ ->
                            getItem(holder.bindingAdapterPosition)?.let { item ->
                                if (item is UserWidgetListItem) {
                                    onItemClickListener?.invoke(item.userWidget)
                                }
                            }
                        })
                    }
                }
            }
            WidgetSize.Large -> {
                LayoutLargeUserWidgetsItemViewBinding.inflate(inflater, parent, false).let {
                    val widgetView = WidgetViewFactory.createWidgetView(context, widgetCode, widgetSize, style, 0.9f)
                    it.widgetContainer.removeAllViews()
                    it.widgetContainer.addView(widgetView)
                    LargeUserWidgetsHolder(it).also { holder ->
                        it.root.setOnClickListener(DebouncedClickListener { _ ->
                            getItem(holder.bindingAdapterPosition)?.let { item ->
                                if (item is UserWidgetListItem) {
                                    onItemClickListener?.invoke(item.userWidget)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type follows the size chosen in onCreateViewHolder; a holder of any other
        // type is left unbound.
        getItem(position)?.let { item ->
            when (holder) {
                is SmallUserWidgetsHolder -> holder.bindItem(item)
                is MediumUserWidgetsHolder -> holder.bindItem(item)
                is LargeUserWidgetsHolder -> holder.bindItem(item)
            }
        }
    }
}
