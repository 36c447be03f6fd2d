/*
 * Six nullable properties, each null by default, that VipConfigVipJsonAdapter converts to and from
 * JSON; @Keep stops the shrinker removing or renaming them.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VipConfigVip(
    val iconURL: String? = null,
    val svgaIconURL: String? = null,
    val title: LanguageText? = null,
    val isShow: Boolean? = null,
    val bottomColor: String? = null,
    val clickAction: String? = null,
)
