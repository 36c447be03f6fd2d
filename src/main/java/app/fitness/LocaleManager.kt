/*
 * Provides two shared callbacks for the multi-language setup: a listener that turns locale events
 * into LanguageManager.applyLocale calls, and a resolver that maps any locale onto a supported app
 * locale. System locale changes are applied only while LanguageManager reports follow-system mode.
 * App locale changes and switching to follow-system apply the given locale unconditionally. The
 * resolver compares language codes only, so country variants of one language share one result.
 */
package app.fitness

import locale.AppLocales
import app.language.LanguageManager
import app.language.LocaleChangeListener
import app.logging.Logger
import java.util.Locale

object LocaleManager {

    val systemLocaleListener = object : LocaleChangeListener {
        override fun onSystemLocaleChange(oldLocale: Locale, newLocale: Locale) {
            Logger.log("MultiLanguages", "监听到系统切换了语种, 旧语种: $oldLocale, 新语种: $newLocale, 是否跟随系统: ${LanguageManager.isFollowSystem()}")
            // 跟随系统：切换系统语言的时候切换 App 语种
            if (LanguageManager.isFollowSystem()) {
                // When the app is not following the system, the event is only logged and the app
                // keeps its current locale.
                LanguageManager.applyLocale(newLocale)
            }
        }

        override fun onAppLocaleChange(oldLocale: Locale, newLocale: Locale) {
            Logger.log("MultiLanguages", "监听到应用切换了语种, 旧语种: $oldLocale, 新语种: $newLocale")
            LanguageManager.applyLocale(newLocale)
        }

        override fun onFollowSystemLocale(currentLocale: Locale) {
            Logger.log("MultiLanguages", "监听到切换为跟随系统语种, 当前语种: $currentLocale")
            LanguageManager.applyLocale(currentLocale)
        }
    }

    // 配置语种与当前语种相同的 如果语言相同只需要配置下国家不同部分。
    val localeResolver = object : LanguageManager.LocaleResolver {

        // Checks run top to bottom on the language code, so for example de-AT and de-CH both
        // return Locale.GERMANY.
        override fun resolve(locale: Locale): Locale? {
            val language = locale.language
            val country = locale.country
            val script = locale.script
            return when {
                Locale.GERMANY.language == language -> {
                    Locale.GERMANY
                }

                AppLocales.spanishLocale().language == language -> {
                    AppLocales.spanishLocale()
                }

                Locale.FRANCE.language == language -> {
                    Locale.FRANCE
                }

                Locale.ITALY.language == language -> {
                    Locale.ITALY
                }

                AppLocales.portugueseLocale().language == language -> {
                    AppLocales.portugueseLocale()
                }

                AppLocales.russianLocale().language == language -> {
                    AppLocales.russianLocale()
                }

                Locale.JAPAN.language == language -> {
                    Locale.JAPAN
                }

                Locale.KOREA.language == language -> {
                    Locale.KOREA
                }

                Locale.CHINESE.language == language -> {
                    // zh-CN without the Hant script gives Locale.CHINA. zh-TW, zh-HK, zh-Hant-CN
                    // and a bare zh with an empty country all fall to Locale.TAIWAN.
                    if (Locale.CHINA.country == country && script != "Hant") {
                        Locale.CHINA
                    } else {
                        Locale.TAIWAN
                    }
                }

                else -> {
                    // Every unlisted language falls back to US English, so this resolver never
                    // returns null.
                    Locale.US
                }
            }
        }
    }

}
