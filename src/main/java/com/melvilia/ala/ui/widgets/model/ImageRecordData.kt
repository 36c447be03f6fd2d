/*
 * Record data holding one optional image URL, null unless given, serialized with Moshi.
 */
package com.melvilia.ala.ui.widgets.model

import base.BaseRecordData
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class ImageRecordData(
    val imgURL: String? = null
) : BaseRecordData()
