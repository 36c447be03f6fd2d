/*
 * Moshi adapter converting SkuType to and from its string value; decoding delegates to the
 * companion find, which other code can also call.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.SkuType

class SkuTypeAdapter {
    @FromJson
    fun fromJson(skuType: String?): SkuType? = find(skuType)

    @ToJson
    fun toJson(skuType: SkuType?): String? = skuType?.value

    companion object {
        /**
         * Linear scan of entries; the first matching value wins, otherwise null.
         */
        fun find(s: String?): SkuType? {
            SkuType.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            return null
        }
    }
}
