/*
 * Holds the outcome of a novice gift bag request: a success with an optional bag, or a failure
 * with optional error info, both read through getters.
 */
package com.melvilia.ala.ui.main.model

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.NoviceGiftBag

sealed class NoviceBagResult {
    data class NoviceBagSuccess(
        private val bag: NoviceGiftBag?
    ) : NoviceBagResult() {
        fun getGiftBag(): NoviceGiftBag? = bag
    }

    data class NoviceBagFailure(
        private val error: ApiErrorInfo? = null
    ) : NoviceBagResult() {
        fun getErrorInfo(): ApiErrorInfo? = error

        override fun toString(): String = "Failure(msg=$error)"
    }
}
