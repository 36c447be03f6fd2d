/*
 * Binds a user widget list item into the small layout by storing its widget, binding the widget
 * info to the container's first child when that child is a BaseWidgetView, and setting the title
 * view. Other item types leave the holder unchanged.
 */
package com.melvilia.ala.ui.main.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutSmallUserWidgetsItemViewBinding
import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem
import com.melvilia.ala.ui.widgets.view.BaseWidgetView
import listitems.UserWidgetListItem
import listitems.WidgetListItem
import holders.ItemBindable

class SmallUserWidgetsHolder(val binding: LayoutSmallUserWidgetsItemViewBinding) : RecyclerView.ViewHolder(binding.root),
    ItemBindable {

    /**
     * Keeps its previous value when a non-user-widget item is bound.
     */
    override var widgetItem: UserWidgetItem? = null
    fun bindItem(item: WidgetListItem) {
        when (item) {
            is UserWidgetListItem -> {
                widgetItem = item.userWidget
                // An empty container, or a first child of another type, gives null, so no binding
                // happens but the title is still set.
                val view = binding.widgetContainer.getChildAt(0) as? BaseWidgetView
                val info = item.userWidget.widgetInfo
                if (view != null && info != null) {
                    view.bind(info)
                }
                binding.title.text = item.userWidget.title
            }

        }
    }
}
