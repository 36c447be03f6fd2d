/*
 * Lets a holder expose the user widget it currently shows.
 */
package holders

import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem

/**
 * A holder that shows one user widget, read back by the exposure tracking.
 */
interface ItemBindable {
    var widgetItem: UserWidgetItem?
}
