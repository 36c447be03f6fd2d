/*
 * Holds the outcome of a friends-list request: a success with an optional item list and a has-more
 * flag, or a failure with optional error info, both read through getters.
 */
package com.melvilia.ala.ui.main.model

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.FriendsItem

sealed class FriendsResult2 {
    data class FriendsListSuccess(
        private val friends: List<FriendsItem>?,
        private val hasMore: Boolean
    ) : FriendsResult2() {
        fun getFriendItems(): List<FriendsItem>? = friends
        fun isMoreAvailable(): Boolean = hasMore
    }

    data class FriendsFailure(
        private val err: ApiErrorInfo? = null
    ) : FriendsResult2() {
        fun getErrorInfo(): ApiErrorInfo? = err

        /**
         * The text shows only the error value, not the class name or the field's own name.
         */
        override fun toString(): String = "Failure(err=$err)"
    }
}
