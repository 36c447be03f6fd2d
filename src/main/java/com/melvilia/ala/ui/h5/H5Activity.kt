/*
 * Hosts one H5Fragment in flContainer and passes it the intent's extras as its arguments, both on
 * creation and whenever a new intent arrives. The title extra drives the bar config. A blank title
 * gives the dark style with no status bar view. A present title gives the light style with
 * binding.statusBarView.
 */
package com.melvilia.ala.ui.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivityH5Binding

@Route(path = "/webview/h5")
class H5Activity : AbsBaseActivity() {
    private val bindingLazy by lazy { ActivityH5Binding.inflate(layoutInflater) }
    /**
     * Both setContentView and getBarConfig go through this getter, so they share the one lazily
     * inflated binding.
     */
    val binding get() = bindingLazy

    companion object {
        const val URL_EXTRA = "url"
        const val TITLE_EXTRA = "title"

        const val TAG = "H5Activity"
    }

    fun getTitleExtra(): String? {
        val bundle = intent.extras
        return bundle?.getString(TITLE_EXTRA)
    }

    /**
     * Replacing in the container discards any previous fragment, so every call rebuilds the page.
     * commitNowAllowingStateLoss applies the change synchronously and does not throw once state
     * has been saved.
     */
    fun showFragment(args: Bundle?) {
        val fragment = H5Fragment()
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                fragment,
                H5Fragment::class.java.name
            )
            .commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showFragment(intent.extras)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getTitleExtra would keep reading the title of the first intent.
        setIntent(intent)
        showFragment(intent.extras)
    }

    override fun getBarConfig(): FragmentUiConfig {
        val title = getTitleExtra()
        // For example, a null or "  " title gives Dark with a null statusBarView, and "Help" gives
        // Light with the binding's view.
        return FragmentUiConfig(0, statusBarStyle = if (title.isNullOrBlank()) {
            FragmentUiConfig.Style.Dark
        } else {
            FragmentUiConfig.Style.Light
        },
            fitsSystemWindows = false,
            statusBarView = if (title.isNullOrBlank()) {
                null
            } else {
                binding.statusBarView
            })
    }
}
