/*
 * Shows the about screen with the app version and two text links that each open a web page in the
 * in-app web view, titled with a localized string. onCreate sets the lazily inflated layout as
 * content first, and only then does setupViews fill in the version and attach the click handlers.
 */
package com.melvilia.ala.ui.settings

import android.os.Bundle
import app.base.AppConfig
import app.common2.ResourceUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ActivityAboutBinding
import web.WebViewNavigator

class AboutActivity : AbsBaseActivity() {

    /**
     * The binding is inflated on first access, which happens in onCreate through setContentView,
     * before setupViews reads any child view.
     */
    private val binding: ActivityAboutBinding by lazy {
        ActivityAboutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // Puts a lowercase "v" in front of the configured version name.
        binding.tvVersion.text = "v${AppConfig.versionName}"

        // Each link passes its page address together with a localized title string to
        // WebViewNavigator.
        binding.tvPrivacy.setOnDebouncedClickListener {
            val privateUrl = "https://www.companion.example/private.html"
            WebViewNavigator.openWebPage(
                privateUrl,
                ResourceUtils.getString(com.garnera.res.R.string.sign_tips_agreement_p2)
            )
        }

        binding.tvService.setOnDebouncedClickListener {
            val agreementUrl = "https://www.companion.example/agreement.html"
            WebViewNavigator.openWebPage(
                agreementUrl,
                ResourceUtils.getString(com.garnera.res.R.string.sign_tips_agreement_p3)
            )
        }
    }

}
