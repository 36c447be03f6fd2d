/*
 * Starts VIP recovery through BillingHelper on the activity's lifecycle scope and wires in the
 * success and failure callbacks, which report the outcome to the web page.
 */
package com.melvilia.ala.ui.h5

import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper

internal class RecoverVipAction(private val jsWebInterface: JsWebInterface) : () -> Unit {

    override fun invoke() {
        BillingHelper.recoverVip(
            jsWebInterface.activity.lifecycleScope,
            VipRecoveredCallback(jsWebInterface),
            RecoverFailedCallback(jsWebInterface)
        )
    }
}
