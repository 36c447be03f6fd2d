/*
 * Binds a large banner row by fetching the banner and a flag for the position from itemFetcher. It
 * sizes the cover to the banner's aspect ratio, loads its image, and colors the tag and title with
 * one shared color. A debounced click hands the banner and flag to clickListener.
 */
package com.melvilia.ala.ui.common.vh

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.res.R
import com.melvilia.ala.databinding.ItemBigBannerBinding
import com.melvilia.ala.ui.common.model.DiscoveryBanner

class BigBannerVH(
    lifecycle: Lifecycle,
    val view: View,
    val itemFetcher: ((position: Int) -> Pair<DiscoveryBanner, Boolean>)
) : IWidgetVH(lifecycle, view) {

    /**
     * Set by the owner of the holder; while null, clicks on a banner with a clickAction do
     * nothing.
     */
    var clickListener: ((Pair<DiscoveryBanner, Boolean>) -> Unit)? = null

    override fun bind(position: Int) {
        val (data, fromDiscovery) = itemFetcher.invoke(position)
        val binding = ItemBigBannerBinding.bind(view)
        (binding.cover.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.dimensionRatio = "${data.aspectRatio ?: 1f}:1"
            binding.cover.layoutParams = lp
        }
        binding.cover.loadImage(data.imageURL, R.drawable.white_loading_shape, ImageSize.XXL)
        binding.tag.text = data.subTitle
        binding.title.text = data.title

        // A null textColor falls back to the fixed hex string, and both text views always get the
        // same color.
        val textColor = (data.textColor ?: "#121222").parseColorOrDefault()
        binding.tag.setTextColor(textColor)
        binding.title.setTextColor(textColor)

        // The view is reused across positions, so a listener left by an earlier banner must be
        // cleared when this one has no clickAction.
        if (data.clickAction == null) itemView.setOnClickListener(null)
        data.clickAction?.let {
            itemView.setOnDebouncedClickListener {
                clickListener?.invoke(data to fromDiscovery)
            }
        }
    }
}
