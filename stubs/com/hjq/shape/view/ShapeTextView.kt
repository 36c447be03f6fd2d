// Stand-in for hjq ShapeView (not served here): a plain AppCompatTextView; shape attributes in XML are not read.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.builder.ShapeDrawableBuilder

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
