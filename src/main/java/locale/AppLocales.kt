/*
 * Helpers over AppOpenAdCondition and LanguageManager. They give fixed locales for three
 * languages, read the current app locale, and switch between a chosen locale and following the
 * system.
 */
package locale

import app.foundation.getApplication
import app.language.LanguageManager
import java.util.Locale

/**
 * Languages the app offers that java.util.Locale has no constant for.
 */
object AppLocales {
    /**
     * Each call returns a new Locale instance.
     */
    fun spanishLocale(): Locale = Locale("es", "ES")
    fun portugueseLocale(): Locale = Locale("pt", "PT")
    fun russianLocale(): Locale = Locale("ru", "RU")
}

/**
 * Resolved on every call from the override, the saved choice and the system locale.
 */
fun currentLocale(): Locale = AppOpenAdCondition.appLocale(getApplication())

fun followingSystem(): Boolean = LanguageManager.isFollowSystem()

fun setAppLocale(locale: Locale) {
    // Read before saving, so the listener receives the previous locale rather than the new one.
    val old = currentLocale()
    LanguageManager.saveLocale(getApplication(), locale)
    AppOpenAdCondition.systemLocaleListener?.onAppLocaleChange(old, locale)
}

fun setSystemLocale() {
    LanguageManager.saveLocale(getApplication(), null)
    // Reports whatever currentLocale resolves to once the saved choice has been cleared.
    AppOpenAdCondition.systemLocaleListener?.onFollowSystemLocale(currentLocale())
}
