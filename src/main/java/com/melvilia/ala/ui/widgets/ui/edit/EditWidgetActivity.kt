/*
 * Hosts one EditWidgetFragment in the shared container layout and hands it the current intent's
 * extras as its arguments. onCreate adds the fragment only when none with its class-name tag is
 * already attached, so a fragment the system restored after recreation is kept. onNewIntent always
 * replaces the shown fragment with a fresh one built from the new extras. Status and navigation
 * bars both use the same light-style colour.
 */
package com.melvilia.ala.ui.widgets.ui.edit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.common2.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R

@Route(path = "/app/editWidget")
class EditWidgetActivity : AbsBaseActivity() {

    fun showFragment(bundle: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        val newFragment = EditWidgetFragment().apply {
            arguments = bundle
        }
        // The class name doubles as the tag that onCreate looks up; commitNowAllowingStateLoss
        // applies the swap synchronously and does not throw if state was already saved.
        transaction.replace(R.id.flContainer, newFragment, EditWidgetFragment::class.java.name).commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        // A restored fragment already carries its old arguments, so it is not replaced.
        if (supportFragmentManager.findFragmentByTag(EditWidgetFragment::class.java.name) == null) {
            showFragment(intent?.extras)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent then return this intent rather than the launching one.
        this.setIntent(intent)
        showFragment(intent.extras)
    }


    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(statusBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
            statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
            navigationBarStyle = FragmentUiConfig.Style.Light)
    }
}
