/*
 * Binds one edit-log entry with a plain image record into a RecyclerView row. It fills the same
 * avatar, nickname and time header as the other record holders, then loads the record's image URL.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record.holder

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutRecordImageItemViewBinding
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage

class RecordImageViewHolder(val binding: LayoutRecordImageItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShareEditLogItem) {
        binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.Min, cornerType = CornerType.ALL)
        binding.tvNickname.text = item.user?.nickname ?: ""
        binding.tvTime.text = item.updateTime?.let {
            if (it.getTimeText().isNullOrEmpty()) "" else it.format()
        } ?: ""
        val bean = item.record?.bean
        // If there is no record, or the record is of another type, the cast yields null and
        // loadImage receives a null URL.
        val imageEmojiData = bean as? ImageRecordData
        binding.rivImage.loadImage(imageEmojiData?.imgURL, cornerType = CornerType.ALL)
    }
}
