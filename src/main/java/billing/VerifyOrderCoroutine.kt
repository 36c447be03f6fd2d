/*
 * Suspends while the shared API service reports a payment using the given order map, returning the
 * recharge result.
 */
package billing

import app.network.ApiResult
import com.melvilia.ala.billing.api.RechargeResult
import billing.GoogleBillingClient

/**
 * 使用Coroutine验证订单
 */
internal suspend fun verifyOrderCoroutine(orderMap: Map<String, Any?>): ApiResult<RechargeResult> {
    return GoogleBillingClient.apiService.notifyPayment(orderMap)
}
