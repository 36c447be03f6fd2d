/*
 * Shows share edit log items in a RecyclerView with one of three row layouts, chosen by each
 * item's record type value. The adapter owns the items list. addItems appends and notifies only
 * the inserted range, while setItems replaces everything and redraws. getItemViewType passes the
 * record type to onCreateViewHolder, which maps the image and image emoji types to their holders
 * and sends every other value to the text holder. onBindViewHolder then binds by holder class, and
 * image rows open an image screen on a debounced click.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutRecordImageEmojiItemViewBinding
import com.melvilia.ala.databinding.LayoutRecordImageItemViewBinding
import com.melvilia.ala.databinding.LayoutRecordTextItemViewBinding
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.ui.edit.record.holder.RecordImageEmojiViewHolder
import com.melvilia.ala.ui.widgets.ui.edit.record.holder.RecordImageViewHolder
import com.melvilia.ala.ui.widgets.ui.edit.record.holder.RecordTextViewHolder
import enums.RecordType
import com.alibaba.android.arouter.launcher.ARouter

class WidgetRecordListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is public, so callers that change it directly skip the adapter notifications.
     */
    val items = mutableListOf<ShareEditLogItem>()

    fun addItems(list: List<ShareEditLogItem>?) {
        // Null or empty input returns before any notification is sent.
        if (list.isNullOrEmpty()) return

        // The start is captured before addAll. For example, 5 existing items plus 3 new ones
        // report an insertion of 3 at position 5.
        val startPosition = items.size
        items.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    fun getItem(position: Int): ShareEditLogItem? {
        // getOrNull returns null for any out-of-range index, including -1.
        return items.getOrNull(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ShareEditLogItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A missing item or a null type becomes 0, which falls to the text layout unless it equals
        // the Img or ImgEmoji value.
        return item?.recordTypeValue ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is RecordTextViewHolder -> holder.bind(item)
            is RecordImageViewHolder -> holder.bind(item)
            is RecordImageEmojiViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.getInflater()
        val holder: RecyclerView.ViewHolder = if (viewType == RecordType.Img.value) {
            val binding =
                LayoutRecordImageItemViewBinding.inflate(inflater, parent, false)
            RecordImageViewHolder(binding).apply {
                binding.rivImage.setOnClickListener(DebouncedClickListener {
                    // The position is read when the click happens, so a recycled holder resolves
                    // its current item. A removed row gives -1, getItem returns null, and the
                    // click does nothing.
                    val item = getItem(bindingAdapterPosition)
                    item?.let {
                        val imgURL =
                            (item.record?.bean as? ImageRecordData)?.imgURL?:""
                        ARouter.getInstance().build("/app/image")
                            .withString("imageURL", imgURL)
                            .navigation()
                    }
                })
            }
        } else if (viewType == RecordType.ImgEmoji.value) {
            val binding =
                LayoutRecordImageEmojiItemViewBinding.inflate(inflater, parent, false)
            // Image emoji and text rows get no click handling here.
            RecordImageEmojiViewHolder(binding)
        } else {
            val binding =
                LayoutRecordTextItemViewBinding.inflate(inflater, parent, false)
            RecordTextViewHolder(binding)
        }
        return holder
    }
}
