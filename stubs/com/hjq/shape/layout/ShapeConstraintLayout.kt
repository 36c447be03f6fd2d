// Stand-in for hjq ShapeView (not served here): a plain ConstraintLayout; shape attributes in XML are not read.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.shape.builder.ShapeDrawableBuilder

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
