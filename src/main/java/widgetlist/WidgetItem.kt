package widgetlist

import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

/**
 * One row of the my-widgets lists; mode is changed in place when the page switches modes.
 */
data class WidgetItem(val info: BaseWidgetInfo, var mode: SelectionMode)
