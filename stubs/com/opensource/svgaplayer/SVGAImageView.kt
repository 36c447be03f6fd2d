// Stand-in for SVGAPlayer (not served here): an ImageView that plays nothing; a started animation reports itself finished.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var callback: SVGACallback? = null

    var loops = 0

    fun startAnimation() {
        callback?.onFinished()
    }

    fun stopAnimation() = Unit

    fun stopAnimation(clear: Boolean) {
        if (clear) setImageDrawable(null)
    }
}
