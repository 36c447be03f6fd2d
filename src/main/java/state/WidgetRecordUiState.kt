package state

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem

/**
 * State of a share-edit record list: idle and empty until the first load.
 */
data class WidgetRecordUiState(
    val loading: Boolean = false,
    val error: ApiErrorInfo? = null,
    val networkError: Boolean = false,
    val list: List<ShareEditLogItem> = emptyList(),
)
