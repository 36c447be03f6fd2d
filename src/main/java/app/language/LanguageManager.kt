/*
 * Persists the app's chosen locale as a language tag in its own preferences file and applies it to
 * the application resources; a missing tag means the app follows the system.
 */
package app.language

import android.content.Context
import app.foundation.getApplication
import java.util.Locale

/**
 * Keeps the language the user picked for the app; with none saved the app follows the system.
 */
object LanguageManager {
    private const val PREFS_NAME = "app_language"
    private const val KEY_LOCALE = "locale"

    /**
     * Maps a system locale to the one the app shows; null keeps the system locale.
     */
    interface LocaleResolver {
        fun resolve(locale: Locale): Locale?
    }

    fun savedLocale(context: Context): Locale? =
        prefs(context).getString(KEY_LOCALE, null)?.let { Locale.forLanguageTag(it) }

    /**
     * Null removes the saved language, so the app follows the system again.
     */
    fun saveLocale(context: Context, locale: Locale?) {
        prefs(context).edit().apply {
            if (locale == null) remove(KEY_LOCALE) else putString(KEY_LOCALE, locale.toLanguageTag())
        }.apply()
    }

    fun isFollowSystem(): Boolean = savedLocale(getApplication()) == null

    /**
     * Makes [locale] the default and updates the application's resources, so text loaded from now
     * on is in that language; screens already shown keep theirs until they are recreated.
     */
    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val resources = getApplication().resources
        val config = resources.configuration
        // The configuration object is changed in place and then pushed back through
        // updateConfiguration.
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
