/*
 * Generic response envelope holding a code, message, payload and trace id, all optional.
 */
package com.melnolia.mate.auge

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Repo<out T>(
        val code: Int? = null,
        val msg: String? = null,
        val data: T? = null,
        val traceId: String? = null,
) {
    /**
     * A null code counts as failure; only 0 succeeds.
     */
    val isSuccess: Boolean
        get() = code?.let { it == 0 } ?: false

    val isFailure: Boolean get() = !isSuccess
}
