/*
 * Widget sizes in pixels, converted from dp once when the enum is first used; at density 3, Small
 * is 465 by 465 pixels with a radius of 60.
 */
package app.widget.render

import com.blankj.utilcode.util.ConvertUtils

/**
 * Pixel size and corner radius a widget of each size is drawn at.
 */
enum class RenderSize(widthDp: Float, heightDp: Float, radiusDp: Float) {
    Small(155f, 155f, 20f),
    Medium(329f, 155f, 20f),
    Large(329f, 345f, 20f);

    val width: Int = ConvertUtils.dp2px(widthDp)
    val height: Int = ConvertUtils.dp2px(heightDp)
    val cornerRadius: Int = ConvertUtils.dp2px(radiusDp)
}
