/*
 * Immutable room-info UI state; defaults mean not loading, no room and no error.
 */
package app.viewstate

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.RoomInfo

data class RoomInfoViewState(
    val isLoading: Boolean = false,
    val roomInfo: RoomInfo? = null,
    val errorInfo: ApiErrorInfo? = null,
)
