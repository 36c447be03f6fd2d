/*
 * Suspends until Google Play acknowledges a purchase, calling the billing library's coroutine
 * extension on the shared GoogleBillingClient.billingClient.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase
import billing.GoogleBillingClient

/**
 * 使用Coroutine确认购买
 */
internal suspend fun acknowledgePurchaseCoroutine(params: AcknowledgePurchaseParams): BillingResult {
    return GoogleBillingClient.billingClient.acknowledgePurchase(params)
}
