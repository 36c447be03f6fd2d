/*
 * Per-type handler for guide window items, with release to end its use.
 */
package app.media

import com.melvilia.ala.ui.widgets.dialog.guide.WidgetWindowAdapter.WidgetWindowViewHolder

/**
 * Shows one kind of guide media in a window item; handle returns whether it took the URL.
 */
interface MediaHandler {
    fun handle(imgUrl: String, holder: WidgetWindowViewHolder): Boolean

    fun release()
}
