/*
 * Displays a list of widget previews, each built from the widget code, size and style packed into
 * its view type. onCreateViewHolder makes the widget view once per holder and places it in the
 * container; onBindViewHolder then feeds that view the item's info and sets the title and action
 * label. Click handlers look up the item at click time and route it to the listener by its
 * SelectionMode. The list changes only through removeItem or replaceItems, and each of these sends
 * the matching notify call.
 */
package com.melvilia.ala.ui.widgets.ui.my.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutSmallWidgetListItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetCode
import app.common2.ResourceUtils
import widgetlist.SelectionMode
import widgetlist.WidgetActionListener
import widgetlist.WidgetItem
import widgetfactory.WidgetViewFactory

class SmallWidgetListAdapter : RecyclerView.Adapter<SmallWidgetListAdapter.SmallWidgetViewHolder>() {

    /**
     * Backing list for every position lookup; removeItem and replaceItems pair each change with a
     * notify call.
     */
    val items = mutableListOf<WidgetItem>()

    /**
     * Receives every click callback; while null, clicks are silently dropped.
     */
    var listener: WidgetActionListener? = null

    // 这些小组件的标题会附带分享者昵称
    private fun BaseWidgetInfo.showsShareInfo(): Boolean = when (widgetCode) {
        WidgetCode.ImgShare, WidgetCode.Miss, WidgetCode.State, WidgetCode.Distance -> true
        else -> false
    }

    /**
     * Returns null for out-of-range positions, including NO_POSITION (-1), which callers treat as
     * nothing to do.
     */
    fun getItemAt(position: Int): WidgetItem? {
        return items.getOrNull(position)
    }

    /**
     * A copy, so later edits to items do not change a list already handed out.
     */
    val currentList: List<WidgetItem>
        get() = items.toList()

    override fun onBindViewHolder(holder: SmallWidgetViewHolder, position: Int) {
        val item = getItemAt(position) ?: return
        holder.binding.apply {
            // Child 0 is the widget view added in onCreateViewHolder; the type check skips binding
            // if it is anything else.
            widgetContainer.getChildAt(0).apply {
                if (this is BaseWidgetView) {
                    bind(item.info)
                }
            }
            item.info.apply {
                val name = displayName
                val share = this.widgetShare
                // For example, name "Photos" with nickname "nick" gives "Photos(nick)"; a null or
                // blank nickname, or no share, leaves the plain name.
                if (showsShareInfo() && share != null) {
                    val nickname = share.ownerUser?.nickname
                    if (nickname.isNullOrBlank()) {
                        nameText.text = name
                    } else {
                        nameText.text = "$name($nickname)"
                    }
                } else {
                    nameText.text = name
                }
            }
            // Edit shows the remove label in the selected state; every other mode shows the
            // install label.
            if (item.mode == SelectionMode.Edit) {
                opText.isSelected = true
                opText.text = ResourceUtils.getString(R.string.text_remove_widget)
            } else {
                opText.isSelected = false
                opText.text = ResourceUtils.getString(R.string.text_install_widget)
            }
            shareLayout.visibility =
                if (item.info.isShareWidget()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SmallWidgetViewHolder {
        // The view type encodes size, code and style, so holders of one type can be reused for any
        // item with the same widget view kind.
        val size = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val widgetCode = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val style = BaseWidgetInfo.widgetStyleFromViewType(viewType)
        val widgetView = WidgetViewFactory.createWidgetView(
            parent.context,
            widgetCode,
            size,
            style,
            0.8f,
        )

        val binding = LayoutSmallWidgetListItemViewBinding.inflate(
            parent.getInflater(),
            parent,
            false,
        )
        // Clearing the container leaves the widget view at index 0, which onBindViewHolder relies
        // on.
        binding.widgetContainer.removeAllViews()
        binding.widgetContainer.addView(widgetView)
        return SmallWidgetViewHolder(binding).apply {
            binding.root.setOnClickListener(
                DebouncedClickListener {
                    // The position is read when clicked, not captured at creation, because holders
                    // are recycled; a removed holder yields null and the click is ignored.
                    val position = bindingAdapterPosition
                    val item = getItemAt(position) ?: return@DebouncedClickListener
                    // A card tap opens the item in Preview mode and is treated as a delete in
                    // every other mode.
                    if (item.mode == SelectionMode.Preview) {
                        listener?.onItemClick(position, item.info)
                    } else {
                        listener?.onDeleteClick(position, item.info)
                    }
                }
            )
            binding.opLayout.setOnClickListener(
                DebouncedClickListener {
                    val position = bindingAdapterPosition
                    val item = getItemAt(position) ?: return@DebouncedClickListener
                    // The action button installs in Preview, deletes in Edit, and does nothing in
                    // any other mode.
                    when (item.mode) {
                        SelectionMode.Preview -> {
                            listener?.onInstallClick(position, item.info)
                        }

                        SelectionMode.Edit -> {
                            listener?.onDeleteClick(position, item.info)
                        }

                        else -> {}
                    }
                }
            )
        }
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored, so a second delete for an item already removed
        // changes nothing.
        if (position in 0 until items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<WidgetItem>) {
        this.items.clear()
        this.items.addAll(items)
        // The whole list is refreshed because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item falls back to type 0, which onCreateViewHolder decodes like any other
        // value.
        return getItemAt(position)?.info?.getViewType() ?: 0
    }

    class SmallWidgetViewHolder(
        val binding: LayoutSmallWidgetListItemViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
    }
}
