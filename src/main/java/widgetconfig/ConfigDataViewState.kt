package widgetconfig

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import model.WidgetCode

/**
 * Immutable view state for loading a widget's configuration list; the defaults describe an idle
 * state with nothing loaded and no error.
 */
data class ConfigDataViewState(
    val isLoading: Boolean = false,
    val widgetCode: WidgetCode? = null,
    val configList: List<WidgetConfigData> = emptyList(),
    val errorInfo:ApiErrorInfo? = null,
    val isNetworkError: Boolean = false
)
