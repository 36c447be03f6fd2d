/*
 * Pairs one edit log record with the user who made it and its update time.
 */
package com.melvilia.ala.ui.widgets.model

import com.garnera.base.moshi.entity.GMTDate
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo

/**
 * The three fields have no defaults and are non-null, so Moshi rejects JSON missing any of them.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ShareEditLogItem(
    val user: SimpleUserInfo,
    val updateTime: GMTDate,
    val record: ShareEditLogRecord,
) {
    // 0 when the record has no type
    val recordTypeValue get() = record.recordType?.value ?: 0
}
