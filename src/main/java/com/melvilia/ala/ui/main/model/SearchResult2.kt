/*
 * Holds the outcome of a user search: a success with an optional user list, or a failure with
 * optional error info, both read through getters.
 */
package com.melvilia.ala.ui.main.model

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.SearchUser

sealed class SearchResult2 {
    data class SearchSuccess(
        private val users: List<SearchUser>?
    ) : SearchResult2() {
        fun getUserItems(): List<SearchUser>? = users
    }

    data class SearchFailure(
        private val error: ApiErrorInfo? = null
    ) : SearchResult2() {
        fun getErrorInfo(): ApiErrorInfo? = error

        override fun toString(): String = "Failure(msg=$error)"
    }
}
