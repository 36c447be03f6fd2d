/*
 * Holds a theme's slug and localized name. displayText gives the name's text, or an empty string
 * when that is null. create uses one string as the slug and as all eleven LanguageText arguments.
 */
package com.melvilia.ala.ui.widgets.model

import com.melnolia.mate.auge.bean.LanguageText
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

/**
 * Theme Name
 */
@Keep
@JsonClass(generateAdapter = true)
data class ThemeName(
    val slug: String? = null,
    val name: LanguageText? = null,
) {
    val displayText: String
        get() {
            return name?.text ?: ""
        }

    companion object {
        fun create(text: String?): ThemeName {
            return ThemeName(
                text, LanguageText(
                    text, text, text, text, text,
                    text, text, text, text, text, text
                )
            )
        }
    }
}
