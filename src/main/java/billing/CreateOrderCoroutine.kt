/*
 * Suspends while the shared API service creates a recharge order from the given parameter map.
 */
package billing

import app.network.ApiResult
import com.melvilia.ala.billing.api.RechargeOrder
import billing.GoogleBillingClient

/**
 * 使用Coroutine创建订单信息
 */
internal suspend fun createOrderCoroutine(params: Map<String, Any?>): ApiResult<RechargeOrder> {
    return GoogleBillingClient.apiService.createOrder(params)
}
