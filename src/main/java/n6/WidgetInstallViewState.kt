/*
 * Immutable state holding loading and error flags, an optional widget code, title and description,
 * and a widgets list that defaults to empty.
 */
package n6

import model.WidgetCode
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

data class WidgetInstallViewState(
    val widgetCode: WidgetCode? = null,
    val title: String? = null,
    val description: String? = null,
    val widgets: List<BaseWidgetInfo> = emptyList(),
    val isLoading: Boolean = false,
    val errorInfo: ApiErrorInfo? = null,
    val isNetworkError: Boolean = false
)
