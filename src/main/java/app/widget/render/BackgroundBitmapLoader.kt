/*
 * Loads one widget background bitmap through loadBitmapSuspend, using the renderer's context, the
 * render size as override width and height, and the pet-widget corner type.
 */
package app.widget.render

import android.graphics.Bitmap
import app.imageloader.ImageSize
import app.imageloader.loadBitmapSuspend
import app.imageloader.CornerType

class BackgroundBitmapLoader(
    private val renderer: PetWidgetRenderer,
    private val size: RenderSize,
    private val url: String?,
    private val imageSize: ImageSize
) {
    /**
     * The url may be null here, and a null bitmap result is passed back unchanged.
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
