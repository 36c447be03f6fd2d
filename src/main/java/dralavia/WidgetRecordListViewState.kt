/*
 * Immutable state for a list of share edit log items, which starts out loading with no items and
 * no error.
 */
package dralavia

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem

data class WidgetRecordListViewState(
    val items: List<ShareEditLogItem> = emptyList(),
    val isLoading: Boolean = true,
    val errorInfo: ApiErrorInfo? = null,
    val isNetworkError: Boolean = false
)
