/*
 * Suspends while the shared API service sends the parameter map to its createSubOrder request.
 */
package billing

import app.network.ApiResult
import com.melvilia.ala.billing.api.RechargeOrder
import billing.GoogleBillingClient

/**
 * 使用Coroutine创建订单信息（另一种下单请求）
 */
internal suspend fun createOrderRetryCoroutine(params: Map<String, Any?>): ApiResult<RechargeOrder> {
    return GoogleBillingClient.apiService.createSubOrder(params)
}
