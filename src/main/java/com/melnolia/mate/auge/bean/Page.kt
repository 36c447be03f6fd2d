/*
 * Holds one page of a paged result, with its items, current value and whether more follow;
 * toString prints only the list size.
 */
package com.melnolia.mate.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Page<T>(
        var hasNextPage: Boolean = false,
        var current: Int? = null,
        var list: List<T>?
) {
    override fun toString(): String {
        return "hasNextPage=$hasNextPage current=$current list size=${list?.size}"
    }
}
