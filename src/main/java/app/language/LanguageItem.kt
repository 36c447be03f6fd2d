/*
 * Holds a language choice: a nullable locale, its display text and a mutable selection flag.
 */
package app.language

import com.google.errorprone.annotations.Keep

import java.util.Locale

@Keep
data class LanguageItem(
    val language: Locale?,
    val languageText: String,
    var selected: Boolean = false
)
