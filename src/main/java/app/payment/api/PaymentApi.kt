/*
 * Retrofit declarations for the payment endpoints. Each call is a suspend function whose response
 * is wrapped in ApiResult. The POST calls take an untyped map that the configured converter
 * serializes as the JSON body.
 */
package app.payment.api

import app.network.ApiResult
import com.melvilia.ala.billing.api.OfferDatas
import com.melvilia.ala.billing.api.OldPurchaseTokenResult
import com.melvilia.ala.billing.api.ProductListResult
import com.melvilia.ala.billing.api.RechargeOrder
import com.melvilia.ala.billing.api.RechargeResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Without this annotation, Kotlin emits wildcard types for the Map<String, Any?> parameters, and
 * Retrofit would see those wildcard types when looking up a body converter.
 */
@JvmSuppressWildcards
interface PaymentApi {

    // Create order: POST payment/create-order
    @POST("payment/create-order")
    suspend fun createOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<RechargeOrder>

    // Product list: GET payment/products/list?channelCode=...
    @GET("payment/products/list")
    suspend fun fetchProductList(@Query("channelCode") channelCode: String): ApiResult<ProductListResult>

    // Create sub-order: POST payment/create-sub-order (returns RechargeOrder)
    @POST("payment/create-sub-order ")
    suspend fun createSubOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<RechargeOrder>

    // Notify: POST payment/notify
    @POST("payment/notify")
    suspend fun notifyPayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<RechargeResult>

    // Recover: GET payment/old-purchase-token
    @GET("payment/old-purchase-token")
    suspend fun fetchOldPurchaseToken(): ApiResult<OldPurchaseTokenResult>

    // Flash-sale offers of the signed-in user: GET payment/offers
    @GET("payment/offers")
    suspend fun fetchOffers(): ApiResult<OfferDatas>

    // Recover: POST payment/google-vip-recover
    @POST("payment/google-vip-recover")
    suspend fun recoverVipPurchase(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<Any?>
}
