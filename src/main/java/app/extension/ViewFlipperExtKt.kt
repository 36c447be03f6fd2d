/*
 * Fills a ViewFlipper with one image view per URL in an EmojiInfo, each frame shown for an equal
 * share of the total duration, e.g. 1200 ms over 4 frames gives 300 ms.
 */
package app.extension

import android.view.View
import android.widget.ViewFlipper
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutStateEmojiItemViewBinding
import com.melvilia.ala.ui.widgets.model.EmojiInfo

/**
 * 播放表情帧动画
 */
fun ViewFlipper.showEmojiFrames(emojiInfo: EmojiInfo) {
    visibility = View.VISIBLE
    removeAllViews()
    // A null or empty list leaves the flipper visible but with no children.
    if (emojiInfo.imgURLs.isNullOrEmpty()) {
        return
    }
    // 计算切换时间
    flipInterval = emojiInfo.totalDurationMillis / emojiInfo.imgURLs.size
    for (imgURL in emojiInfo.imgURLs) {
        val binding = LayoutStateEmojiItemViewBinding.inflate(getInflater(), this, false)
        binding.imageView.loadImage(imgURL, imageSize = ImageSize.S, cornerType = CornerType.ALL)
        addView(binding.root)
    }
}
