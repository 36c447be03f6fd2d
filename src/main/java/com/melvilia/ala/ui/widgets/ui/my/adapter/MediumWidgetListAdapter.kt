/*
 * Lists WidgetItem rows, each hosting a scaled widget preview plus a name label and an operation
 * button. The view type packs widget code, size and style, so onCreateViewHolder decodes it and
 * builds the matching widget view once per holder, and onBindViewHolder only rebinds that view
 * with the item's info. Click handlers look up the row's current position when the click happens
 * and send it to listener according to the item's SelectionMode. The list is either replaced whole
 * or shrunk one row at a time.
 */
package com.melvilia.ala.ui.widgets.ui.my.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common2.ResourceUtils
import widgetfactory.WidgetViewFactory
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutMediumWidgetListItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import model.WidgetCode
import widgetlist.SelectionMode
import widgetlist.WidgetActionListener
import widgetlist.WidgetItem

class MediumWidgetListAdapter : RecyclerView.Adapter<MediumWidgetListAdapter.MediumWidgetViewHolder>() {
    var listener: WidgetActionListener? = null

    private val items = mutableListOf<WidgetItem>()
    /**
     * Returns null for any out-of-range position, including -1 (RecyclerView.NO_POSITION), which
     * bindingAdapterPosition reports for a row that is being removed.
     */
    fun getItem(position: Int): WidgetItem? = items.getOrNull(position)

    /**
     * Returns a copy, so callers cannot change the adapter's list directly.
     */
    fun getCurrentList(): List<WidgetItem> = items.toList()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newItems: List<WidgetItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored, so the list and the notification stay in step.
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows with different code, size and style combinations get different view types, so a
     * recycled holder always holds a widget view that matches its item; a missing item falls back
     * to 0.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.info?.getViewType() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediumWidgetViewHolder {
        val binding = LayoutMediumWidgetListItemViewBinding.inflate(parent.getInflater(), parent, false)

        val code = BaseWidgetInfo.widgetCodeFromViewType(viewType)
        val size = BaseWidgetInfo.widgetSizeFromViewType(viewType)
        val style = BaseWidgetInfo.widgetStyleFromViewType(viewType)

        val view = WidgetViewFactory.createWidgetView(parent.context, code, size, style, 0.9F)
        // The container must hold only the widget view, because onBindViewHolder reads it back as
        // child 0.
        binding.widgetContainer.removeAllViews()
        binding.widgetContainer.addView(view)

        val vh = MediumWidgetViewHolder(binding)

        // In Preview mode a tap on the row opens the item; in every other mode, not only Edit, the
        // tap is reported as a delete.
        binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
            val position = vh.bindingAdapterPosition
            getItem(position)?.let { item ->
                if (item.mode == SelectionMode.Preview) {
                    listener?.onItemClick(position, item.info)
                } else {
                    listener?.onDeleteClick(position, item.info)
                }
            }
        }))
        // Unlike a row tap, the button does nothing in modes other than Preview and Edit.
        binding.sflOp.setOnClickListener(DebouncedClickListener(onClickAction = {
            val position = vh.bindingAdapterPosition
            getItem(position)?.let { item ->
                when (item.mode) {
                    SelectionMode.Preview -> listener?.onInstallClick(position, item.info)
                    SelectionMode.Edit -> listener?.onDeleteClick(position, item.info)
                    else -> {}
                }
            }
        }))
        return vh
    }

    override fun onBindViewHolder(holder: MediumWidgetViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding

        // If the factory returned a view that is not a BaseWidgetView, the widget content is not
        // rebound.
        val view = binding.widgetContainer.getChildAt(0) as? BaseWidgetView
        view?.bind(item.info)

        val tvName = item.info.displayName
        val widgetShare = item.info.widgetShare
        val shareNameCode = item.info.widgetCode.isShareNicknameCode
        // The nickname is appended only when all three hold: the code is listed below, widgetShare
        // is present and the nickname is not blank. For example, name "A" with nickname "B" shows
        // "A(B)".
        if (shareNameCode && widgetShare != null) {
            val ownerUser = widgetShare.ownerUser
            val ownerUserNickname = ownerUser?.nickname
            if (ownerUserNickname.isNullOrBlank()) {
                binding.tvName.text = tvName
            } else {
                binding.tvName.text = "$tvName(${ownerUserNickname})"
            }
        } else {
            binding.tvName.text = tvName
        }

        // The selected state styles the button as remove in Edit mode; every other mode shows it
        // as install.
        if (item.mode == SelectionMode.Edit) {
            binding.tvOp.isSelected = true
            binding.tvOp.text = ResourceUtils.getString(R.string.text_remove_widget)
        } else {
            binding.tvOp.isSelected = false
            binding.tvOp.text = ResourceUtils.getString(R.string.text_install_widget)
        }

        binding.sflWidgetShare.isVisible = item.info.isShareWidget()
    }

    // Widget types whose name is followed by the sharing owner's nickname
    val WidgetCode.isShareNicknameCode: Boolean
        get() = when (this){
            WidgetCode.Miss, WidgetCode.Distance, WidgetCode.State -> true
            else -> false
        }

    /**
     * Holds the binding so onBindViewHolder can reach the widget container and labels without
     * looking up views.
     */
    class MediumWidgetViewHolder(
        val binding: LayoutMediumWidgetListItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
