/*
 * Hosts a single MyWidgetsFragment inside the shared base container layout and passes the
 * launching intent's extras to it as fragment arguments. The fragment is rebuilt both on creation
 * and on every new intent, so extras delivered to an already running instance reach a fresh
 * fragment. Status and navigation bars take the same color resource with the light style.
 */
package com.melvilia.ala.ui.widgets.ui.my

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common2.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R

@Route(path = "/app/myWidgets")
class MyWidgetsActivity : AbsBaseActivity() {
    fun showWidgetsFragment(bundle: Bundle?) {
        val fragment: Fragment = MyWidgetsFragment().apply { arguments = bundle }
        // Replacing synchronously and allowing state loss means the call does not throw when it
        // runs after state has been saved, as can happen in onNewIntent.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                fragment,
                MyWidgetsFragment::class.java.name
            )
            .commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        showWidgetsFragment(intent?.extras)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later reads of intent see these extras instead of the original
        // launch ones.
        setIntent(intent)
        showWidgetsFragment(intent.extras)
    }

    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        statusBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        navigationBarStyle = FragmentUiConfig.Style.Light
    )
}
