/*
 * Hosts one FriendsFragment in the shared container layout and passes the launching intent's
 * extras to it as arguments. The activity is reached through the "/app/friends" route.
 */
package com.melvilia.ala.ui.main.friends

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.melvilia.ala.R

@Route(path = "/app/friends")
class FriendsActivity : AbsBaseActivity() {

    private fun loadFragment(bundle: Bundle?) {
        val fragment: Fragment = FriendsFragment().apply { arguments = bundle }
        // The fragment is replaced immediately with a new instance. Because of this, a new intent
        // in onNewIntent discards the previous fragment and its state.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment, FriendsFragment::class.java.name)
            .commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        loadFragment(intent?.extras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadFragment(intent.extras)
    }
}
