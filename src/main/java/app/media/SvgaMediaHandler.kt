/*
 * Claims only URLs ending in .svga and loads them into the holder's SVGA view with autoplay, so
 * release has nothing to free.
 */
package app.media

import com.melvilia.ala.ui.widgets.dialog.guide.WidgetWindowAdapter.WidgetWindowViewHolder
import com.belrovio.ext.loadSvga

class SvgaMediaHandler : MediaHandler {
    override fun handle(imgUrl: String, holder: WidgetWindowViewHolder): Boolean {
        if (imgUrl.endsWith(".svga")) {
            holder.svgaImage.loadSvga(imgUrl, autoPlay = true)
            return true
        }
        return false
    }

    override fun release() {}
}
