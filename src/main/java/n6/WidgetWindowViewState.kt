/*
 * Immutable state with loading and error flags, an optional description and widget code, and a
 * guide item list defaulting to null.
 */
package n6

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.WidgetGuideWindowItem

data class WidgetWindowViewState(
    val isLoading: Boolean = false,
    val description: String? = null,
    val widgetCode: String? = null,
    val errorInfo: ApiErrorInfo? = null,
    val isNetworkError: Boolean = false,
    val list: List<WidgetGuideWindowItem>? = null
)
