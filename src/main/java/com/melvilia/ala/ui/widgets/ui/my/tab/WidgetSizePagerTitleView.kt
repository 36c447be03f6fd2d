/*
 * Provides one tab title for the MagicIndicator common navigator. It inflates its item layout into
 * itself and shows the given title once, then switches the label between selected with a bold
 * typeface and unselected with the default typeface as the navigator reports selection changes.
 */
package com.melvilia.ala.ui.widgets.ui.my.tab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.widget.FrameLayout
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutWidgetSizeTabItemViewBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.imageloader.setTypefaceIfChanged

/**
 * The only constructor takes a title, so this view is built in code and is never inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
class WidgetSizePagerTitleView(
    context: Context,
    val title: String
) : FrameLayout(context), IPagerTitleView {

    private val binding = LayoutWidgetSizeTabItemViewBinding.inflate(
        /* inflater = */ this.getInflater(), /* root = */ this, /* attachToRoot = */ true
    )

    init {
        binding.tvName.text = title
    }

    /**
     * Scroll progress is ignored, so the label changes only when the selection settles.
     */
    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        isLeftScroll: Boolean
    ) = Unit

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.tvName.isSelected = false
        binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.tvName.isSelected = true
        binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT_BOLD)
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        isLeftScroll: Boolean
    ) = Unit

}
