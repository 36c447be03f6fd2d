/*
 * Loads one effect image bitmap through loadBitmapSuspend, using the renderer's context, the
 * render size as override width and height, and the pet-widget corner type.
 */
package app.widget.render

import android.graphics.Bitmap
import app.imageloader.ImageSize
import app.imageloader.loadBitmapSuspend
import app.imageloader.CornerType

class EffectBitmapLoader(
    private val renderer: PetWidgetRenderer,
    private val size: RenderSize,
    private val url: String,
    private val imageSize: ImageSize
) {
    /**
     * Unlike the background loader, the url is never null here, but the result still may be.
     */
    suspend fun load(): Bitmap? {
        return loadBitmapSuspend(
            context = renderer.context,
            url = url,
            imageSize = imageSize,
            overrideWidth = size.width,
            overrideHeight = size.height,
            cornerType = CornerType.PET_WIDGET
        )
    }
}
