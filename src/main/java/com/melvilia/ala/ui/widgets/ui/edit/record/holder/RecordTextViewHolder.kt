/*
 * Binds one edit-log entry with a text record into a RecyclerView row, under the same avatar,
 * nickname and time header as the image holders.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record.holder

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutRecordTextItemViewBinding
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.model.TextRecordData
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage

class RecordTextViewHolder(val binding: LayoutRecordTextItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShareEditLogItem) {
        binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.Min, cornerType = CornerType.ALL)
        binding.tvNickname.text = item.user?.nickname ?: ""
        binding.tvTime.text = item.updateTime?.let {
            if (it.getTimeText().isNullOrEmpty()) "" else it.format()
        } ?: ""
        val bean = item.record?.bean
        // If there is no record, or the record is not text, the cast yields null. The description
        // is then set to empty, so a recycled row shows no stale text.
        val text = bean as? TextRecordData
        binding.tvDesc.text = text?.text ?: ""
    }
}
