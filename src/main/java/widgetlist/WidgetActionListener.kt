/*
 * Callbacks for a my-widgets row, each given the row's position and its widget info.
 */
package widgetlist

import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

/**
 * Actions of a my-widgets row: a tap on the card in preview mode, the install button in preview
 * mode, and removal in edit mode.
 */
interface WidgetActionListener {
    fun onItemClick(position: Int, widgetInfo: BaseWidgetInfo)
    fun onInstallClick(position: Int, widgetInfo: BaseWidgetInfo)
    fun onDeleteClick(position: Int, widgetInfo: BaseWidgetInfo)
}
