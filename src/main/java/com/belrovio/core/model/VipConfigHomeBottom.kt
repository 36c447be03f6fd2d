/*
 * Holds six nullable JSON fields: two icon URLs, a LanguageText title, an isShow flag, a bottom
 * colour and a click action.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VipConfigHomeBottom(
    val iconURL: String? = null,
    val svgaIconURL: String? = null,
    val title: LanguageText? = null,
    val isShow: Boolean? = null,
    val bottomColor: String? = null,
    val clickAction: String? = null,
)
