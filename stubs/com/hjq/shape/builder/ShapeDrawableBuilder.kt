// Stand-in for hjq ShapeView (not served here): the builder that paints a shape view's background.
package com.hjq.shape.builder

import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeDrawableBuilder(private val view: View) {

    private var solidColor: Int? = null

    fun setSolidColor(color: Int): ShapeDrawableBuilder = apply { solidColor = color }

    /** Keeps the corners of a shape background already set and changes only its colour. */
    fun intoBackground() {
        val drawable = view.background?.mutate() as? GradientDrawable ?: GradientDrawable()
        solidColor?.let { drawable.setColor(it) }
        view.background = drawable
    }
}
