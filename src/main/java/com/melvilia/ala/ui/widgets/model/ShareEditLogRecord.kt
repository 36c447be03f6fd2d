package com.melvilia.ala.ui.widgets.model

import base.BaseRecordData
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.RecordType

/**
 * 编辑日志的单条日志记录信息
 */
@Keep
@JsonClass(generateAdapter = true)
data class ShareEditLogRecord constructor(
    val recordType: RecordType? = null,
    val data: Map<String, Any?>? = null,
    @Json(ignore = true) var bean: BaseRecordData? = null,
)
