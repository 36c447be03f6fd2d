/*
 * Immutable user-bag UI state; defaults mean not loading, no bag result and no error.
 */
package app.viewstate

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.UserBagResult

data class UserBagViewState(
    val isLoading: Boolean = false,
    val userBagResult: UserBagResult? = null,
    val errorInfo: ApiErrorInfo? = null,
)
