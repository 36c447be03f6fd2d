/*
 * A screen, reachable by the /app/editPlace route, that shows an EditPlaceFragment in its
 * container and passes the launching intent's extras to it as arguments. When a new intent reaches
 * an existing instance, it replaces the stored intent and a fresh fragment is swapped in with the
 * new extras.
 */
package com.melvilia.ala.ui.distance

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common2.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.FragmentUiConfig.Style
import com.melvilia.ala.R

@Route(path = "/app/editPlace")
class EditPlaceActivity : AbsBaseActivity() {
    fun loadEditFragment(param: Bundle?) {
        val fragment: Fragment = EditPlaceFragment()
        fragment.arguments = param
        // Replacing under the class-name tag keeps a single edit fragment in the container. The
        // immediate commit also does not throw if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                fragment,
                EditPlaceFragment::class.java.name,
            ).commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        val data = intent
        loadEditFragment(data?.extras)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadEditFragment(intent.extras)
    }

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            statusBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
            navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
            statusBarStyle = Style.Light,
            navigationBarStyle = Style.Light,
        )
    }
}
