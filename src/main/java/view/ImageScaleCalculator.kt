package view

import android.widget.ImageView.ScaleType

/**
 * Computes the scale and translation that place an image of the given size in a view for each
 * ImageView scale type. Results are read from the public fields.
 */
class ImageScaleCalculator  {
    var translateX: Float = 0f
    var translateY: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var scale: Float = 1f
    var flipped: Boolean = false

    fun computeScale(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ScaleType
    ) {
        // A zero size would divide by zero below, so the call returns early and keeps the previous
        // results.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }


        // Reset first so each branch sets only the fields it needs; the others stay at identity
        // values.
        reset()

        // Drawable ( the image) is always centered in the view, no matter the scale,
        // so, both scaled, before/after layouts have the same 'origin'
        val originX = (viewWidth - imageWidth) / 2f
        // The origin is negative when the image is larger than the view, so CENTER overflows
        // equally on both sides.
        val originY = (viewHeight - imageHeight) / 2f

        // Layout width/height ratios
        val imageRatio = imageWidth / imageHeight
        // imageRatio > viewRatio means the image is relatively wider than the view. For a 200x100
        // image in a 100x100 view, dxRatio = 0.5, the scaled height is 50 and the centred
        // translateY is (100 - 50) / 2 = 25.
        val viewRatio = viewWidth / viewHeight

        // Ratio, Bottom scaling is used when the original (Drawable) height is too big to fit the dst (view)
        val dyRatio = viewHeight / imageHeight

        // Ratio, right scaling is used when the original (Drawable) width is too big to fit the dst (view)
        val dxRatio = viewWidth / imageWidth
        // flipped is true exactly when the uniform scale comes from dxRatio rather than dyRatio.
        when (scaleType) {
            ScaleType.CENTER -> {
                translateX = originX
                translateY = originY
            }
            // An image equal to the view in either dimension takes the scaling branch, where the
            // ratio is 1 if both sizes match.
            ScaleType.CENTER_INSIDE -> if (imageWidth < viewWidth && imageHeight < viewHeight) {
                // Same as CENTER: original (Drawable) Width/Height already fits the layout Width/Height
                translateX = originX
                translateY = originY
                // The image width is too big to fit the screen width, so compute the scaling considering the Width
            } else if (imageRatio > viewRatio) {
                scale = dxRatio
                flipped = true
                scaleX = dxRatio
                scaleY = dxRatio
                translateY = viewHeight - dxRatio * imageHeight
                translateY = translateY / 2
                // The image height is too big to fit the screen height, so compute the scaling considering the Height
            } else {
                scale = dyRatio
                flipped = false
                scaleX = dyRatio
                scaleY = dyRatio
                translateX = viewWidth - dyRatio * imageWidth
                translateX = translateX / 2
            }

            // Right/Bottom/Scaling is about the same as using FitXY, but keep aspect ratio
            ScaleType.FIT_CENTER -> if (imageRatio > viewRatio) {
                scale = dxRatio
                flipped = true
                scaleX = dxRatio
                scaleY = dxRatio
                translateY = viewHeight - dxRatio * imageHeight
                translateY = translateY / 2
            } else {
                scale = dyRatio
                flipped = false
                scaleX = dyRatio
                scaleY = dyRatio
                translateX = viewWidth - dyRatio * imageWidth
                translateX = translateX / 2
            }

            // Without halving, all the spare space goes before the image, pinning it to the right
            // or bottom.
            ScaleType.FIT_END -> if (imageRatio > viewRatio) {
                scale = dxRatio
                flipped = true
                scaleX = dxRatio
                scaleY = dxRatio
                translateY = viewHeight - dxRatio * imageHeight
            } else {
                scale = dyRatio
                flipped = false
                scaleX = dyRatio
                scaleY = dyRatio
                translateX = viewWidth - dyRatio * imageWidth
            }

            // The translations stay 0, so the scaled image sits at the top-left.
            ScaleType.FIT_START -> if (imageRatio > viewRatio) {
                scale = dxRatio
                flipped = true
                scaleX = dxRatio
                scaleY = dxRatio
            } else {
                scale = dyRatio
                flipped = false
                scaleX = dyRatio
                scaleY = dyRatio
            }

            // The axes scale independently and the aspect ratio is lost; scale reports the larger
            // of the two ratios.
            ScaleType.FIT_XY -> {
                scale = Math.max(dxRatio, dyRatio)
                flipped = dxRatio > dyRatio
                scaleX = dxRatio
                scaleY = dyRatio
            }
            // The ratio chosen is the one that fills the view, the opposite of FIT_CENTER. For a
            // 200x100 image in a 100x100 view, dyRatio = 1 and translateX = (100 - 200) / 2 = -50,
            // cropping 50 on each side.
            ScaleType.CENTER_CROP ->                 // CROP means that the image's aspect ratio is preserved
                // and the image, if necessary, is scaled and cropped
                // to fit the layout
                if (imageRatio > viewRatio) {
                    scale = dyRatio
                    flipped = false
                    scaleX = dyRatio
                    scaleY = dyRatio
                    translateX = viewWidth - dyRatio * imageWidth
                    translateX = translateX / 2
                } else {
                    scale = dxRatio
                    flipped = true
                    scaleX = dxRatio
                    scaleY = dxRatio
                    translateY = viewHeight - dxRatio * imageHeight
                    translateY = translateY / 2
                }
            else -> {
                // Any other scale type, such as MATRIX, falls back to width scaling with no
                // translation.
                scale = dxRatio
                flipped = true
                scaleX = dxRatio
                scaleY = dxRatio
            }
        }
    }

    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        flipped = false
    }

}
