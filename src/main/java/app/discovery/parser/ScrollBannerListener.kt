/*
 * Callback for banner taps. The empty default makes implementing it optional.
 */
package app.discovery.parser

import com.melvilia.ala.ui.common.model.ScrollBannerItem

interface ScrollBannerListener {
    fun onItemClick(position: Int, item: ScrollBannerItem) {}
}
