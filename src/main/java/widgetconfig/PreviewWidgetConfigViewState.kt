package widgetconfig

import com.melvilia.ala.ui.widgets.model.WidgetConfigData

/**
 * Pairs a widget configuration with the position it is previewed at.
 */
data class PreviewWidgetConfigViewState (
    val previewPosition: Int,
    val configData : WidgetConfigData,
)
