/*
 * A JSON model for a named, typed group of emojis, read through EmojiGroupJsonAdapter.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EmojiGroup(
    val type: String? = null,           // 分组类型
    val groupName: String? = null,      // 分组名称
    val emojis: List<EmojiInfo>? = null // 当前分组的表情列表
)
