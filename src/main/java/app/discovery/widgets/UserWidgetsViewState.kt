/*
 * Immutable state for a paged widget list. Its defaults describe an initial load in progress, with
 * nothing shown and no error.
 */
package app.discovery.widgets

import com.melnolia.mate.auge.bean.ApiErrorInfo
import listitems.WidgetListItem

data class UserWidgetsViewState(
    val items: List<WidgetListItem> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadMore: Boolean = false,
    val hasMore: Boolean = false,
    val errorInfo: ApiErrorInfo? = null,
    val isNetworkError: Boolean = false
)
