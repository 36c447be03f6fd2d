// Stand-in for SVGAPlayer's canvas drawer (not served here): the stand-in movies have no frames, so it draws nothing.
package drawer

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

class VideoFrameRenderer(val videoItem: SVGAVideoEntity, val dynamicItem: SVGADynamicEntity) {

    fun draw(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) = Unit
}
