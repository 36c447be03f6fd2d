/*
 * Suspends until Google Play consumes a purchase, returning the library's ConsumeResult from the
 * shared client.
 */
package billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.consumePurchase
import billing.GoogleBillingClient

/**
 * 使用Coroutine消费商品购买
 */
internal suspend fun consumePurchaseCoroutine(params: ConsumeParams): ConsumeResult {
    return GoogleBillingClient.billingClient.consumePurchase(params)
}
