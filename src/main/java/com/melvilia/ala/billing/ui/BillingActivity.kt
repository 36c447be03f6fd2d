/*
 * Hosts one billing fragment in R.id.container and rebuilds it from the intent extras, both when
 * the activity is created and whenever a new intent arrives.
 */
package com.melvilia.ala.billing.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.melvilia.ala.billing.R

@Route(path = "/billing/payment")
class BillingActivity: AbsBaseActivity() {
    /**
     * The fragment is replaced rather than added, so repeated calls leave a single fragment tagged
     * with its class name.
     */
    fun showFragment(bundle: Bundle?) {
        val fragment: Fragment = BillingFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, BillingFragment::class.java.name)
            .commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_billing_payment_activity)
        val extras = intent?.extras
        showFragment(extras)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent means later reads of intent return these extras instead of the
        // launching ones.
        setIntent(intent)
        showFragment(intent.extras)
    }
}
