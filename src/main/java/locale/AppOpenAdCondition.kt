/*
 * Chooses the app's locale in a fixed order: the override first, then the saved language, then the
 * system language after the optional resolver. The result is applied by wrapping contexts. A
 * component callback keeps the cached system locale current and tells the listener when it
 * changes. setAppLocale and setSystemLocale report to the same listener.
 */
package locale

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.base.RegionInfo
import app.language.LanguageManager
import app.language.LocaleChangeListener
import java.util.Locale

/**
 * Puts the app's language into contexts: the language picked by the user, or else the system's as
 * the resolver maps it.
 */
object AppOpenAdCondition {
    private var resolver: LanguageManager.LocaleResolver? = null
    private var localeOverride: Locale? = null
    internal var systemLocaleListener: LocaleChangeListener? = null
        private set
    /**
     * Read once when the object starts; after that only the configuration callback updates it.
     */
    private var systemLocale: Locale = systemLocale()

    fun updateLocale(resolver: LanguageManager.LocaleResolver) {
        this.resolver = resolver
    }

    /**
     * Watches the system configuration, so a change of the system language reaches the listener.
     */
    fun initialize(app: Application) {
        // Each call registers one more callback, so this belongs in one-time application set-up.
        app.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val old = systemLocale
                val new = systemLocale()
                // Equal locales are ignored, and the cache is updated before the listener runs, so
                // the listener sees the new value through appLocale.
                if (old != new) {
                    systemLocale = new
                    systemLocaleListener?.onSystemLocaleChange(old, new)
                }
            }

            override fun onLowMemory() {}
        })
    }

    /**
     * A non-null locale wins over both the saved and the system language.
     */
    fun setLocaleOverride(locale: Locale?) {
        localeOverride = locale
    }

    fun setSystemLocaleListener(listener: LocaleChangeListener) {
        systemLocaleListener = listener
    }

    /**
     * Returns [base] itself when it already has the app's language.
     */
    fun wrapContext(base: Context): Context {
        val locale = appLocale(base)
        // Server texts, the Lang header and H5 links name the app's language as en_US, zh_TW and the like.
        RegionInfo.defaultIso = locale.toString()
        val config = base.resources.configuration
        // Compares only the first configured locale. A base already in fr_FR with fr_FR wanted
        // comes back as is; otherwise a context with a copied, changed configuration is created.
        // The default ISO above is set in both cases.
        if (ConfigurationCompat.getLocales(config)[0] == locale) return base
        return base.createConfigurationContext(Configuration(config).apply { setLocale(locale) })
    }

    internal fun appLocale(context: Context): Locale =
        localeOverride ?: LanguageManager.savedLocale(context) ?: systemLocale.let { resolver?.resolve(it) ?: it }

    private fun systemLocale(): Locale =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: Locale.getDefault()
}
