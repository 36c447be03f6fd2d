/*
 * Callbacks for locale changes; the first two give the old and the new locale, the last only the
 * locale now in effect.
 */
package app.language

import java.util.Locale

/**
 * Told when the system language changes, when the user picks a language for the app, and when the
 * app goes back to following the system.
 */
interface LocaleChangeListener {
    fun onSystemLocaleChange(oldLocale: Locale, newLocale: Locale)
    fun onAppLocaleChange(oldLocale: Locale, newLocale: Locale)
    fun onFollowSystemLocale(currentLocale: Locale)
}
