/*
 * Moshi adapter converting VipType to and from its string value; decoding delegates to the
 * companion find, which other code can also call.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.VipType

class VipTypeAdapter {
    @FromJson
    fun fromJson(vipType: String?): VipType? = find(vipType)

    @ToJson
    fun toJson(vipType: VipType?): String? = vipType?.value

    companion object {
        /**
         * Linear scan of entries; the first matching value wins, otherwise null.
         */
        fun find(s: String?): VipType? {
            VipType.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            return null
        }
    }

}
