/*
 * Builds the Play BillingClient with pending purchases enabled, and sends every purchase-update
 * callback it receives on to GoogleBillingClient.onPurchasesUpdated.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.foundation.getApplication

/**
 * As a function type, the object itself can be invoked, and each invocation builds a separate
 * client.
 */
internal object BillingClientFactory : () -> BillingClient {
    override fun invoke(): BillingClient {
        return BillingClient.newBuilder(getApplication())
            .setListener { billingResult, purchases ->
                onPurchasesUpdated(billingResult, purchases)
            }
            .enablePendingPurchases()
            .build()
    }

    /**
     * 购买状态回调
     */
    fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) = GoogleBillingClient.onPurchasesUpdated(billingResult, purchases)
}
