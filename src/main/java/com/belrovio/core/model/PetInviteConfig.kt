/*
 * Holds an optional localized title, icon URL and click action string, each defaulting to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PetInviteConfig(
    val title: LanguageText? = null,
    val iconURL: String? = null,
    val clickAction: String? = null
)
