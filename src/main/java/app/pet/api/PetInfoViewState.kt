/*
 * Holds the loading flag, the fetched PetInfo and any ApiErrorInfo; the defaults describe an idle,
 * empty state.
 */
package app.pet.api

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.account.PetInfo

data class PetInfoViewState(
    val isLoading: Boolean = false,
    val petInfo: PetInfo? = null,
    val errorInfo: ApiErrorInfo? = null,
)
