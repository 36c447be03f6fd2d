// Stand-in for hjq ShapeView (not served here): a plain View; shape attributes in XML are not read.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hjq.shape.builder.ShapeDrawableBuilder

class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
