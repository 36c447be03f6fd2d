/*
 * Record data with optional text, image URL and emoji info, each null unless given, serialized
 * with Moshi.
 */
package com.melvilia.ala.ui.widgets.model

import base.BaseRecordData
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class ImageEmojiRecordData(
    val text: String? = null,
    val imgURL: String? = null,
    val emojiInfo: String? = null
) : BaseRecordData()
