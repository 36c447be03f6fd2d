/*
 * Binds one edit-log entry with an image-emoji record into a RecyclerView row. It fills a header
 * with the author's avatar, nickname and time, then shows the emoji name and first image. Both
 * come from the record's emoji info JSON, parsed with a Moshi adapter. When no image URL is
 * available, the row's emoji image is cleared.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record.holder

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutRecordImageEmojiItemViewBinding
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.model.ImageEmojiRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import app.logging.Logger
import app.imageloader.CornerType
import json.JsonUtil
import app.imageloader.ImageSize
import app.imageloader.loadImage

class RecordImageEmojiViewHolder(val binding: LayoutRecordImageEmojiItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShareEditLogItem) {
        binding.ivAvatar.loadImage(item.user?.avatarURL, imageSize = ImageSize.Min, cornerType = CornerType.ALL)
        binding.tvNickname.text = item.user?.nickname ?: ""
        // The time is empty when there is no update time or when getTimeText() returns null or
        // empty; otherwise it shows the result of format().
        binding.tvTime.text = item.updateTime?.let {
            if (it.getTimeText().isNullOrEmpty()) "" else it.format()
        } ?: ""
        val bean = item.record?.bean
        val imageEmojiData = bean as? ImageEmojiRecordData
        // Blank or malformed JSON yields no emoji info
        val emojiInfo = imageEmojiData?.emojiInfo?.let { json ->
            if (json.isBlank()) {
                null
            } else {
                try {
                    JsonUtil.moshi().adapter(EmojiInfo::class.java).fromJson(json)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                    null
                }
            }
        }
        // A null name, from a missing record, a record of another type or a failed parse, sets the
        // text to null.
        binding.tvEmojiName.text = emojiInfo?.emojiName
        // Only the first URL is shown, and the early return skips the clearing below.
        if (emojiInfo != null && !emojiInfo.imgURLs.isNullOrEmpty()) {
            binding.ivImgEmoji.loadImage(emojiInfo.imgURLs[0], imageSize = ImageSize.S, cornerType = CornerType.ALL)
            return
        }
        // Clearing the drawable keeps a recycled row from showing an earlier item's emoji.
        binding.ivImgEmoji.setImageDrawable(null)
    }
}
