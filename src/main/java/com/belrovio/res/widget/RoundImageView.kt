/*
 * An AppCompatImageView left open for subclassing, with the three view constructors generated
 * through JvmOverloads.
 */
package com.belrovio.res.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
