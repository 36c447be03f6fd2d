/*
 * Serializes InviteType as its value string and parses it back.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.InviteType

class InviteTypeAdapter {

    @ToJson
    fun toJson(inviteType: InviteType?): String? {
        return inviteType?.value
    }

    @FromJson
    fun fromJson(inviteType: String?): InviteType? {
        for (item in InviteType.values()) {
            if (inviteType == item.value) {
                return item
            }
        }
        // Returned for any invite type string that is absent from the enum, so the decoded value
        // is null.
        return null
    }
}
