/*
 * A FrameLayout left open for subclassing, with the three view constructors generated through
 * JvmOverloads.
 */
package com.belrovio.res.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class FixedTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
