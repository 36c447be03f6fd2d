/*
 * Record data carrying a single optional text value, null when absent, on top of BaseRecordData.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import base.BaseRecordData

@Keep
@JsonClass(generateAdapter = true)
class TextRecordData(
    val text : String? = null
) : BaseRecordData()
