/*
 * Shows widget previews in a RecyclerView, one row per WidgetItem, and routes taps to a
 * WidgetActionListener. The view type encodes a widget's code, size and style, so
 * onCreateViewHolder decodes it and builds the widget view once per holder. onBindViewHolder then
 * binds the item's info into that view and sets the name, the operation label and the share badge.
 * The click handlers are set up once per holder and look up the item by the holder's current
 * position. setItems replaces the whole list, and removeItem drops a single row.
 */
package com.melvilia.ala.ui.widgets.ui.my.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutLargeWidgetListItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetCode
import app.common2.ResourceUtils
import widgetlist.SelectionMode
import widgetlist.WidgetActionListener
import widgetlist.WidgetItem
import widgetfactory.WidgetViewFactory

class LargeWidgetListAdapter : RecyclerView.Adapter<LargeWidgetListAdapter.LargeWidgetViewHolder>() {

    private val items = mutableListOf<WidgetItem>()
    var listener: WidgetActionListener? = null

    /**
     * A position outside the list, such as the -1 reported by a holder that is being removed,
     * gives null, and callers then do nothing.
     */
    fun getItem(position: Int): WidgetItem? {
        return items.getOrNull(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeWidgetViewHolder {
        val inflater = parent.getInflater()
        val binding = LayoutLargeWidgetListItemViewBinding.inflate(inflater, parent, false)
        //动态创建撑UI
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val widgetSize = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetStyle = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context,
            widgetCode,
            widgetSize,
            widgetStyle,
            0.9f
        )
        // Clearing the container first makes the widget its only child, which onBindViewHolder
        // reads at index 0.
        binding.widgetContainer.removeAllViews()
        binding.widgetContainer.addView(widgetView)

        val holder = LargeWidgetViewHolder(binding)
        binding.root.setOnClickListener(DebouncedClickListener {
            val pos = holder.bindingAdapterPosition
            val item = getItem(pos) ?: return@DebouncedClickListener
            // The root click calls onItemClick only in Preview mode. Every other mode calls
            // onDeleteClick.
            if (item.mode == SelectionMode.Preview) listener?.onItemClick(pos, item.info)
            else listener?.onDeleteClick(pos, item.info)
        })
        binding.sflOp.setOnClickListener(DebouncedClickListener {
            val pos = holder.bindingAdapterPosition
            val item = getItem(pos) ?: return@DebouncedClickListener
            // Unlike the root click, modes other than Preview and Edit do nothing here.
            when (item.mode) {
                SelectionMode.Preview -> listener?.onInstallClick(pos, item.info)
                SelectionMode.Edit -> listener?.onDeleteClick(pos, item.info)
                else -> {}
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: LargeWidgetViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding
        // If the child is not a BaseWidgetView, the safe cast yields null and binding is skipped.
        val widgetView = binding.widgetContainer.getChildAt(0) as? BaseWidgetView
        widgetView?.bind(item.info)
        //设置名称
        var name = item.info.displayName
        val code = item.info.widgetCode
        val share = item.info.widgetShare
        // The owner's nickname is appended only for ImgShare widgets that have share info and a
        // non-blank nickname, for example "Photo" with nickname "abc" gives "Photo(abc)".
        if (isImgShareCode(code) && share != null) {
            val userInfo = share.ownerUser
            val nickname = userInfo?.nickname
            if (nickname.isNullOrBlank()) {
                binding.tvName.text = name
            } else {
                name = item.info.displayName
                binding.tvName.text = "$name($nickname)"
            }
        } else {
            binding.tvName.text = name
        }

        // The selected state and the remove text mark Edit mode; every other mode shows the
        // install text.
        if (item.mode == SelectionMode.Edit) {
            binding.tvOp.isSelected = true
            binding.tvOp.text = ResourceUtils.getString(R.string.text_remove_widget)
        } else {
            binding.tvOp.isSelected = false
            binding.tvOp.text = ResourceUtils.getString(R.string.text_install_widget)
        }
        binding.sflWidgetShare.visibility =
            if (item.info.isShareWidget()) View.VISIBLE else View.GONE
    }

    /**
     * The list is replaced wholesale, so every visible row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<WidgetItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list or see later changes.
     */
    val currentList: List<WidgetItem>
        get() = items.toList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // A position with no item gives view type 0.
        return getItem(position)?.info?.getViewType() ?: 0
    }

    /**
     * Positions outside the list are ignored; notifyItemRemoved lets the rows after it shift up
     * without rebinding the rest.
     */
    fun removeItem(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    class LargeWidgetViewHolder(val binding: LayoutLargeWidgetListItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun isImgShareCode(code: WidgetCode): Boolean {
        return when (code) {
            WidgetCode.ImgShare -> true
            else -> false
        }
    }
}
