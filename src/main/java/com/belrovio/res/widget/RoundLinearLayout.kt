/*
 * A LinearLayout left open for subclassing, with the three view constructors generated through
 * JvmOverloads.
 */
package com.belrovio.res.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
