/*
 * Holds one page of results (index, page count, total, size and the nullable item list vos), with
 * a toString that leaves out vos.
 */
package com.melnolia.mate.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class PageInfo<T>(
        var pageIndex: Int = 1,
        var pageCount: Int = 1,
        var total: Int = 0,
        var pageSize: Int = 10,
        var vos: List<T>?
) {

    override fun toString(): String {
        return "current: $pageIndex pages: $pageCount total " +
                "$total size $pageSize"
    }

}
