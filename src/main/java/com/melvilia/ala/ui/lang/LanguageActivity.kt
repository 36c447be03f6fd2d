/*
 * Shows a list of language choices, made up of a system-default row and eleven fixed locales, and
 * marks the row that matches the current followingSystem() and currentLocale() state.
 * buildLanguageItems produces the rows and setupViews hands them to LanguageAdapter. The adapter's
 * click callback routes back into onLanguageClick. Choosing a row other than the marked one opens
 * a confirmation dialog through showRestartDialog. Confirming stores the choice with setAppLocale
 * or setSystemLocale, and navigateToSplash then relaunches SplashActivity in a cleared task, so
 * every screen is rebuilt with the new language.
 */
package com.melvilia.ala.ui.lang

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutLanguageActivityBinding
import com.melvilia.ala.ui.splash.SplashActivity
import java.util.Locale
import locale.AppLocales
import locale.currentLocale
import locale.followingSystem
import locale.setAppLocale
import locale.setSystemLocale
import app.logging.Logger
import app.push.PushHelper
import app.common2.ResourceUtils
import app.language.LanguageItem

class LanguageActivity : AbsBaseActivity() {
    /**
     * Created lazily, so layoutInflater is first read when onCreate calls setContentView, after
     * the activity is attached.
     */
    private val binding by lazy { LayoutLanguageActivityBinding.inflate(layoutInflater) }
    /**
     * The function reference makes the adapter report every debounced row tap, with its position
     * and item, straight to onLanguageClick.
     */
    private val adapter by lazy { LanguageAdapter().apply { itemClickListener = ::onLanguageClick } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        ResourceUtils.getColor(com.garnera.res.R.color.c4),
        ResourceUtils.getColor(com.garnera.res.R.color.c4),
        FragmentUiConfig.Style.Light,
        FragmentUiConfig.Style.Light,
        false,
    )

    private fun setupViews() {
        // Back leaves the screen with the locale state untouched.
        binding.sflBack.setOnClickListener(DebouncedClickListener(onClickAction = {
            finish()
        }))

        // With no ItemAnimator, notifyItemChanged redraws a row's check mark in place without a
        // change animation.
        binding.rcvList.itemAnimator = null
        binding.rcvList.layoutManager = LinearLayoutManager(this)
        binding.rcvList.adapter = adapter

        // Built only once. The selected flags show the state at creation and are not recomputed
        // here, because a confirmed change relaunches the app instead of refreshing this list.
        val list = buildLanguageItems()
        adapter.submitItems(list)
    }

    // Asks for a restart unless the chosen language is already the active one.
    private fun onLanguageClick(position: Int, item: LanguageItem) {
        Logger.d("tag_language", "onLanguageClick position=$position, item=$item")

        // The when compares with equals, so a row matches a branch only if its Locale equals the
        // branch value. The system row has a null language and always lands in else.
        when (item.language) {
            Locale.US -> {
                // This guard has the same form as the selected flag in buildLanguageItems, so
                // tapping the marked row does nothing. Example: if followingSystem() is true and
                // currentLocale() is Locale.US, tapping English still shows the dialog, because
                // that row was not marked.
                if (!followingSystem() && currentLocale() == Locale.US) {
                } else {
                    // The locale is set before the relaunch, so the new task starts with the new
                    // choice in place. Cancelling leaves everything as it was.
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_en), onConfirmClick = {
                        setAppLocale(Locale.US)
                        navigateToSplash()
                    })
                }
            }

            // The AppLocales functions are called anew for each comparison, so matching depends on
            // them returning equal Locale values each time.
            AppLocales.spanishLocale() -> {
                if (!followingSystem() && currentLocale() == AppLocales.spanishLocale()) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_es), onConfirmClick = {
                        setAppLocale(AppLocales.spanishLocale())
                        navigateToSplash()
                    })
                }
            }

            AppLocales.portugueseLocale() -> {
                if (!followingSystem() && currentLocale() == AppLocales.portugueseLocale()) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_pt), onConfirmClick = {
                        setAppLocale(AppLocales.portugueseLocale())
                        navigateToSplash()
                    })
                }
            }

            Locale.GERMANY -> {
                if (!followingSystem() && currentLocale() == Locale.GERMANY) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_de), onConfirmClick = {
                        setAppLocale(Locale.GERMANY)
                        navigateToSplash()
                    })
                }
            }

            Locale.FRANCE -> {
                if (!followingSystem() && currentLocale() == Locale.FRANCE) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_fr), onConfirmClick = {
                        setAppLocale(Locale.FRANCE)
                        navigateToSplash()
                    })
                }
            }

            Locale.JAPAN -> {
                if (!followingSystem() && currentLocale() == Locale.JAPAN) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_jp), onConfirmClick = {
                        setAppLocale(Locale.JAPAN)
                        navigateToSplash()
                    })
                }
            }

            Locale.KOREA -> {
                if (!followingSystem() && currentLocale() == Locale.KOREA) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_ko), onConfirmClick = {
                        setAppLocale(Locale.KOREA)
                        navigateToSplash()
                    })
                }
            }

            AppLocales.russianLocale() -> {
                if (!followingSystem() && currentLocale() == AppLocales.russianLocale()) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_ru), onConfirmClick = {
                        setAppLocale(AppLocales.russianLocale())
                        navigateToSplash()
                    })
                }
            }

            Locale.ITALY -> {
                if (!followingSystem() && currentLocale() == Locale.ITALY) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_it), onConfirmClick = {
                        setAppLocale(Locale.ITALY)
                        navigateToSplash()
                    })
                }
            }

            Locale.CHINA -> {
                if (!followingSystem() && currentLocale() == Locale.CHINA) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_zh_cn), onConfirmClick = {
                        setAppLocale(Locale.CHINA)
                        navigateToSplash()
                    })
                }
            }

            Locale.TAIWAN -> {
                if (!followingSystem() && currentLocale() == Locale.TAIWAN) {
                } else {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_zh_tw), onConfirmClick = {
                        setAppLocale(Locale.TAIWAN)
                        navigateToSplash()
                    })
                }
            }

            else -> {
                // Every other row built by buildLanguageItems has its own branch, so only the
                // system row reaches here. It asks for a restart only when the app is not already
                // following the system.
                if (!followingSystem()) {
                    showRestartDialog(ResourceUtils.getString3(R.string.text_lang_system), onConfirmClick = {
                        setSystemLocale()
                        navigateToSplash()
                    })
                }
            }
        }
    }

    // Restarts the app from the splash screen in a fresh task.
    private fun navigateToSplash() {
        PushHelper.fetchFcmTokenWithCallback()
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove this activity
        // and everything beneath it, so no screen survives with the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * The order of this list sets the row positions, with the system row first. At most one row is
     * selected. If the app is not following the system and currentLocale() equals none of these
     * locales, no row is marked.
     */
    private fun buildLanguageItems(): List<LanguageItem> = listOf(
        LanguageItem(null, ResourceUtils.getString3(R.string.text_lang_system), followingSystem()),
        LanguageItem(
            Locale.US,
            ResourceUtils.getString3(R.string.text_lang_en),
            !followingSystem() && currentLocale() == Locale.US
        ),
        LanguageItem(
            AppLocales.spanishLocale(),
            ResourceUtils.getString3(R.string.text_lang_es),
            !followingSystem() && currentLocale() == AppLocales.spanishLocale()
        ),
        LanguageItem(
            AppLocales.portugueseLocale(),
            ResourceUtils.getString3(R.string.text_lang_pt),
            !followingSystem() && currentLocale() == AppLocales.portugueseLocale()
        ),
        LanguageItem(
            Locale.GERMANY,
            ResourceUtils.getString3(R.string.text_lang_de),
            !followingSystem() && currentLocale() == Locale.GERMANY
        ),
        LanguageItem(
            Locale.FRANCE,
            ResourceUtils.getString3(R.string.text_lang_fr),
            !followingSystem() && currentLocale() == Locale.FRANCE
        ),
        LanguageItem(
            Locale.JAPAN,
            ResourceUtils.getString3(R.string.text_lang_jp),
            !followingSystem() && currentLocale() == Locale.JAPAN
        ),
        LanguageItem(
            Locale.KOREA,
            ResourceUtils.getString3(R.string.text_lang_ko),
            !followingSystem() && currentLocale() == Locale.KOREA
        ),
        LanguageItem(
            AppLocales.russianLocale(),
            ResourceUtils.getString3(R.string.text_lang_ru),
            !followingSystem() && currentLocale() == AppLocales.russianLocale()
        ),
        LanguageItem(
            Locale.ITALY,
            ResourceUtils.getString3(R.string.text_lang_it),
            !followingSystem() && currentLocale() == Locale.ITALY
        ),
        LanguageItem(
            Locale.CHINA,
            ResourceUtils.getString3(R.string.text_lang_zh_cn),
            !followingSystem() && currentLocale() == Locale.CHINA
        ),
        LanguageItem(
            Locale.TAIWAN,
            ResourceUtils.getString3(R.string.text_lang_zh_tw),
            !followingSystem() && currentLocale() == Locale.TAIWAN
        ),
    )

    /**
     * The chosen language's display name fills the format argument of toast_lang_change, which
     * becomes the dialog message. Both callbacks are optional and are passed on to
     * SystemDialogFragment unchanged.
     */
    private fun showRestartDialog(
        lang: String,
        onConfirmClick: (() -> Unit)? = null,
        onCancelClick: (() -> Unit)? = null
    ) {
        val toastText = ResourceUtils.getString(R.string.toast_lang_change, lang)
        SystemDialogFragment.show(
            fm = supportFragmentManager,
            message = toastText,
            onCancel = onCancelClick,
            onConfirm = onConfirmClick
        )
    }
}
