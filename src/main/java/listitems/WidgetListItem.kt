/*
 * List rows for the widgets list; each row reports its view type for the adapter.
 */
package listitems

import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem

/**
 * A row of the user widgets list. The view type is the widget info's, so rows of the same widget
 * code, size and style share holders.
 */
sealed class WidgetListItem {
    abstract fun viewType(): Int
}

data class UserWidgetListItem(val userWidget: UserWidgetItem) : WidgetListItem() {
    /**
     * A widget without widgetInfo falls back to view type 0.
     */
    override fun viewType(): Int = userWidget.widgetInfo?.getViewType() ?: 0
}
