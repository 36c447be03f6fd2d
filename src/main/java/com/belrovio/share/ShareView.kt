/*
 * Inflates view_share into itself. Once setOnItemClick is called, each of the five item layouts
 * reports its own fixed SharePlatform.
 */
package com.belrovio.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.share.SharePlatform
import com.belrovio.share.databinding.ViewShareBinding

/** Row of share targets; a tap reports the platform of the tapped item. */
class ShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewShareBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces all five click listeners. Until the first call, no item reports taps.
     */
    fun setOnItemClick(onClick: (SharePlatform) -> Unit) {
        binding.copyLayout.setOnClickListener { onClick(SharePlatform.Copy) }
        binding.lineLayout.setOnClickListener { onClick(SharePlatform.LINE) }
        binding.facebookLayout.setOnClickListener { onClick(SharePlatform.Facebook) }
        binding.insLayout.setOnClickListener { onClick(SharePlatform.Instagram) }
        binding.moreLayout.setOnClickListener { onClick(SharePlatform.More) }
    }
}
