/*
 * Runs Google Play purchases from end to end and reports each outcome to registered listeners as a
 * PaymentState. Play reports purchases through onPurchasesUpdated, which starts one handlePurchase
 * coroutine per purchase. handlePurchase consumes or acknowledges the purchase, then verifies it
 * with the server using the shared skuType and ownerId fields. handleRecoverVip re-acknowledges
 * the account's existing subscriptions and sends their tokens to the server. Billing results and
 * HTTP results are both turned into ResultInfo, so each step checks success and stops at the first
 * failure.
 */
package billing

import app.network.ApiResult
import app.network.RetrofitHolder
import app.payment.api.PaymentApi
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.billing.PaymentStateListener
import app.imageloader.AppScope
import app.network.resultCode
import app.network.resultMessage
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.melvilia.ala.billing.api.OldPurchaseTokenResult
import com.melvilia.ala.billing.api.RechargeOrder
import com.melvilia.ala.billing.api.RechargeResult
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import model.SkuType
import java.util.concurrent.CopyOnWriteArrayList

object GoogleBillingClient {
    /**
     * Each exit path sends exactly one state, and only while a listener is registered: Failed,
     * Pending or Successful. A failed step returns at once, so no later step runs.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        val purchaseState = purchase.purchaseState
        Logger.d("tag_billing", "handlePurchase start: purchaseState=$purchaseState")
        val purchaseToken = purchase.purchaseToken

        when (purchaseState) {
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                Logger.e("tag_billing", "handlePurchase fail: purchaseState unspecified")
                if (hasListeners()) {
                    notifyStateChanged(
                        PaymentState.Failed(
                            -1,
                            "handlePurchase fail: purchaseState unspecified"
                        )
                    )
                }
                return
            }

            // Play must be told about the purchase before the server is. If consuming or
            // acknowledging fails, verifyOrder is never called and the listeners get Failed with
            // the billing response code.
            Purchase.PurchaseState.PURCHASED -> {
                when (skuType) {
                    SkuType.InApp -> {
                        // Consuming an in-app purchase lets the same product be bought again;
                        // subscriptions are only acknowledged.
                        val consumePurchaseResult = consumePurchase(purchase)
                        if (!consumePurchaseResult.success) {
                            Logger.e("tag_billing", "handlePurchase fail: consumePurchase fail")
                            if (hasListeners()) {
                                notifyStateChanged(
                                    PaymentState.Failed(
                                        consumePurchaseResult.errorCode,
                                        "consumePurchase fail: ${consumePurchaseResult.errorMessage}"
                                    )
                                )
                            }
                            return
                        }
                    }

                    SkuType.Subs -> {
                        val acknowledgePurchaseResult = acknowledgePurchase(purchase)
                        if (!acknowledgePurchaseResult.success) {
                            Logger.e("tag_billing", "handlePurchase fail: acknowledgePurchase fail")
                            if (hasListeners()) {
                                notifyStateChanged(
                                    PaymentState.Failed(
                                        acknowledgePurchaseResult.errorCode,
                                        "acknowledgePurchase fail: ${acknowledgePurchaseResult.errorMessage}"
                                    )
                                )
                            }
                            return
                        }
                    }
                }

                // Confirm the purchase with the server before reporting success
                val verifyOrderResult =
                    verifyOrder(skuType, ownerId, purchaseToken, true)
                // requirePaid is true, so a call that succeeds but returns an order not marked
                // paid still fails here, with code -1 and the message "order not paid".
                if (!verifyOrderResult.success) {
                    Logger.e("tag_billing", "handlePurchase fail: verifyOrder fail")
                    if (hasListeners()) {
                        notifyStateChanged(
                            PaymentState.Failed(
                                verifyOrderResult.errorCode,
                                "verifyOrder fail: ${verifyOrderResult.errorMessage}"
                            )
                        )
                    }
                    return
                }
            }

            // A pending purchase is neither consumed nor acknowledged here; it is reported as
            // Pending and left in that state.
            Purchase.PurchaseState.PENDING -> {
                Logger.e("tag_billing", "handlePurchase cancel: purchaseState is pending")
                if (hasListeners()) {
                    notifyStateChanged(PaymentState.Pending)
                }
                return
            }

            else -> {
                // Catches any state value not handled above, which becomes Failed with code -1.
                Logger.e(
                    "tag_billing",
                    "handlePurchase fail: purchaseState=$purchaseState not supported"
                )
                if (hasListeners()) {
                    notifyStateChanged(
                        PaymentState.Failed(
                            -1,
                            "handlePurchase fail: purchaseState=$purchaseState not supported"
                        )
                    )
                }
                return
            }
        }

        Logger.d("tag_billing", "handlePurchase success")
        // The tracking events fire only when at least one listener is registered, because they sit
        // inside the same check as the success notification.
        if (hasListeners()) {
            notifyStateChanged(PaymentState.Successful)
            AdjustHelper.trackEvent("rfqkp9")
            AnalyticsHelper.logEvent2("my_purchase")
        }
    }

    /**
     * Each failure calls onError once with a message built from the failed step and returns;
     * onSuccess runs only after every step has passed.
     */
    suspend fun handleRecoverVip(
        onError: ((String) -> Unit)?,
        onSuccess: (suspend () -> Unit)?,
    ) {
        Logger.d("tag_billing", "handleRecoverVip start")

        // Connects only when the client is not already ready; it must be connected before
        // purchases are queried.
        val connectResult = connectToBillingClient()
        if (!connectResult.success) {
            Logger.e("tag_billing", "handleRecoverVip fail: connectToBillingClient fail")
            onError?.invoke("connectToBillingClient fail")
            return
        }

        val queryPurchasesResult = queryPurchases(SkuType.Subs)
        if (!queryPurchasesResult.success) {
            Logger.e("tag_billing", "handleRecoverVip fail: queryPurchases fail")
            onError?.invoke("queryPurchases fail: errorCode=${queryPurchasesResult.errorCode}, errorMessage=${queryPurchasesResult.errorMessage}")
            return
        }

        // requireData throws if the query succeeded but returned no list.
        val purchases = queryPurchasesResult.requireData()
        Logger.d("tag_billing", "handleRecoverVip purchases=$purchases")
        // An account with no subscriptions is reported as an error, not as an empty success, so
        // the server is never called with an empty token list.
        if (purchases.isEmpty()) {
            Logger.e("tag_billing", "handleRecoverVip fail: purchases is empty")
            onError?.invoke("purchases is empty")
            return
        }

        val purchaseTokens = mutableListOf<String>()
        for (purchase: Purchase in purchases) {
            // Purchases that are already acknowledged pass at once; the first failed
            // acknowledgement aborts the whole recovery, and no tokens are sent.
            val acknowledgePurchaseResult = acknowledgePurchase(purchase)
            if (!acknowledgePurchaseResult.success) {
                Logger.e("tag_billing", "handleRecoverVip fail: acknowledgePurchase fail")
                onError?.invoke("acknowledgePurchase fail: errorCode=${acknowledgePurchaseResult.errorCode}, errorMessage=${acknowledgePurchaseResult.errorMessage}")
                return
            }

            purchaseTokens.add(purchase.purchaseToken)
        }

        val recoverVipResult = recoverVip(purchaseTokens)
        if (!recoverVipResult.success) {
            Logger.e("tag_billing", "handleRecoverVip fail: recoverVip fail")
            onError?.invoke("recoverVip fail: errorCode=${recoverVipResult.errorCode}, errorMessage=${recoverVipResult.errorMessage}")
            return
        }

        Logger.d("tag_billing", "handleRecoverVip success")
        onSuccess?.invoke()
    }

    // Delivers a payment state to every registered listener
    class NotifyStateChangedAction(
        private val state: PaymentState,
    ) : Function0<Unit> {
        /**
         * Reads the listener list at the moment it runs, not when the action is built. A listener
         * added in between still gets the state; the copy-on-write list lets listeners be removed
         * during the loop.
         */
        override fun invoke() {
            for (listener in listeners) {
                listener.onPaymentStateChanged(state)
            }
        }
    }

    private object ApiServiceProvider : Function0<PaymentApi> {
        override fun invoke(): PaymentApi =
            RetrofitHolder.createService(PaymentApi::class.java)
    }

    /**
     * The Retrofit service is created on first use and then reused for every server call.
     */
    internal val apiService: PaymentApi by lazy(ApiServiceProvider)

    internal suspend fun queryOldPurchaseToken(): ApiResult<OldPurchaseTokenResult> =
        apiService.fetchOldPurchaseToken()

    internal suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
        billingClient.queryProductDetails(params)

    private suspend fun queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
        billingClient.queryPurchasesAsync(params)

    private suspend fun recoverVipHttpCall(params: Map<String, Any?>): ApiResult<Any?> =
        apiService.recoverVipPurchase(params)

    /**
     * addIfAbsent keeps each listener at most once, so a second add does not cause a second
     * delivery.
     */
    private val listeners = CopyOnWriteArrayList<PaymentStateListener>()

    /**
     * The client is built on first access; connectToBillingClient checks isReady before any query
     * or flow uses it.
     */
    val billingClient: BillingClient by lazy(BillingClientFactory)

    // Type and order number of the billing flow launched last; its purchase is verified with them.
    var skuType: SkuType = SkuType.InApp
    /**
     * Empty until set; handlePurchase sends it to the server as the order number.
     */
    var ownerId: String = ""

    sealed class PaymentState {
        data object Idle : PaymentState()
        data object Started : PaymentState()
        data object Successful : PaymentState()
        data object Canceled : PaymentState()
        data object Pending : PaymentState()
        /**
         * The code is -1 for failures this object detects itself; otherwise it is a billing
         * response code or a server result code.
         */
        data class Failed(val errorCode: Int, val messageText: String?) : PaymentState()
    }

    /**
     * Common result for billing and HTTP steps; errorCode and message are filled in even on
     * success.
     */
    class ResultInfo<T>(
        val success: Boolean,
        val data: T? = null,
        val errorCode: Int = 0,
        val message: String? = null,
    ) {
        /**
         * These accessors repeat message and errorCode under other names; errorMessage and
         * errorText always return the same value.
         */
        val errorMessage: String? get() = message
        val errorCodeValue: Int get() = errorCode
        val errorText: String? get() = message

        fun isSuccess(): Boolean = success

        fun requireData(): T = data!!
    }

    fun addListener(listener: PaymentStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: PaymentStateListener) {
        listeners.remove(listener)
    }

    private fun hasListeners(): Boolean = listeners.isNotEmpty()

    // Listeners are told on the main thread.
    fun notifyStateChanged(state: PaymentState) {
        // Each call starts its own coroutine, and the state is captured when the action is
        // created.
        AppScope.launch { NotifyStateChangedAction(state).invoke() }
    }

    fun requestPayment(
        activity: FragmentActivity,
        scope: CoroutineScope,
        productNumber: String,
        skuType: SkuType,
        skuNumber: String,
        offerId: String,
    ) {
        // The activity is passed through to the package-level requestPayment inside the caller's
        // scope, so cancelling that scope cancels the request.
        scope.launch { billing.requestPayment(productNumber, skuType, skuNumber, offerId, activity) }
    }

    fun handlePendingPurchases(scope: CoroutineScope) {
        scope.launch { handlePendingPurchasesCoroutine() }
    }

    // Restores the VIP subscriptions Play holds for this account, then runs onSuccess.
    fun startRequestJob(scope: CoroutineScope, onSuccess: suspend () -> Unit, onError: (String) -> Unit) {
        scope.launch { handleRecoverVip(onError, onSuccess) }
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.d("tag_billing", "onPurchasesUpdated billingResult=$billingResult, purchases=$purchases")
        when (billingResult.responseCode) {
            // A null list counts as empty. Each purchase gets its own coroutine, so one slow
            // verification does not hold up the others.
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty().forEach { AppScope.launch { handlePurchase(it) } }
            // Cancellations and errors are sent without the hasListeners check; with no listeners
            // the delivery loop simply does nothing.
            BillingClient.BillingResponseCode.USER_CANCELED -> notifyStateChanged(PaymentState.Canceled)
            else -> notifyStateChanged(PaymentState.Failed(billingResult.responseCode, billingResult.debugMessage))
        }
    }

    suspend fun connectToBillingClient(): ResultInfo<Unit> =
        if (billingClient.isReady) ResultInfo(true) else startConnectionAndWait()

    /**
     * Suspends until BillingSetupListener resumes the continuation with the setup outcome.
     */
    suspend fun startConnectionAndWait(): ResultInfo<Unit> =
        suspendCancellableCoroutine { billingClient.startConnection(BillingSetupListener(it)) }

    suspend fun createOrder(productNumber: String, skuType: SkuType, skuNumber: String): ResultInfo<RechargeOrder> {
        val params = mapOf<String, Any?>("productNumber" to productNumber, "skuNumber" to skuNumber)
        // Subscriptions are ordered through create-sub-order.
        val result = if (skuType == SkuType.Subs) createOrderRetryCoroutine(params) else createOrderCoroutine(params)
        return result.toResultInfo()
    }

    suspend fun queryProductDetails(skuType: SkuType, skuNumber: String): ResultInfo<ProductDetails> {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(skuNumber)
            .setProductType(skuType.value)
            .build()
        val result = queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build())
        // Only the first returned product is used. For example, querying "x" with an empty list
        // gives ResultInfo(false, null, -1, "productDetails not found: x").
        val details = result.productDetailsList?.firstOrNull()
        return when {
            // The response code is checked first, so a failed query is reported with its billing
            // code even if some details came back.
            result.billingResult.responseCode != BillingClient.BillingResponseCode.OK -> result.billingResult.toResultInfo()
            details == null -> ResultInfo(false, null, -1, "productDetails not found: $skuNumber")
            else -> ResultInfo(true, details)
        }
    }

    suspend fun queryPurchases(skuType: SkuType): ResultInfo<List<Purchase>> {
        val result = queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType.value).build())
        // Success follows the billing response code, and the purchase list is passed on as data.
        return result.billingResult.toResultInfo(result.purchasesList)
    }

    /**
     * A subscription is bought through the offer whose id is [offerToken] (the base plan when it is
     * blank), or the first offer when there is none such.
     */
    fun launchBillingFlow(
        activity: Activity,
        obfuscatedAccountId: String,
        skuType: SkuType,
        productDetails: ProductDetails,
        offerToken: String,
        oldPurchaseToken: String?,
    ): ResultInfo<Unit> {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        if (skuType == SkuType.Subs) {
            val offers = productDetails.subscriptionOfferDetails.orEmpty()
            // A blank offerToken becomes null, so it matches the offer whose offerId is null. For
            // example, "" against offers [a, null] picks the second; "b" against [a, null] falls
            // back to a. With no offers at all, no offer token is set.
            val offer = offers.find { it.offerId == offerToken.ifBlank { null } } ?: offers.firstOrNull()
            offer?.let { productParams.setOfferToken(it.offerToken) }
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setObfuscatedAccountId(obfuscatedAccountId)
        // Only a non-blank old token turns the flow into a subscription update.
        if (!oldPurchaseToken.isNullOrBlank()) {
            flowParams.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).build()
            )
        }
        // This result only says whether the purchase screen was launched. The purchase itself
        // arrives later through the billing library's purchases-updated callback.
        return billingClient.launchBillingFlow(activity, flowParams.build()).toResultInfo()
    }

    suspend fun consumePurchase(purchase: Purchase): ResultInfo<Unit> =
        consumePurchaseCoroutine(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build())
            .billingResult.toResultInfo()

    suspend fun acknowledgePurchase(purchase: Purchase): ResultInfo<Unit> {
        // Already acknowledged purchases skip the call, so recovery can be repeated on the same
        // subscriptions.
        if (purchase.isAcknowledged) return ResultInfo(true)
        return acknowledgePurchaseCoroutine(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ).toResultInfo()
    }

    /**
     * Tells the server of a paid purchase so it delivers the product. With [requirePaid] the
     * server must also confirm the order as paid.
     */
    suspend fun verifyOrder(
        skuType: SkuType,
        orderNumber: String,
        purchaseToken: String,
        requirePaid: Boolean,
    ): ResultInfo<RechargeResult> {
        val result = verifyOrderCoroutine(
            mapOf("orderNumber" to orderNumber, "purchaseToken" to purchaseToken, "skuType" to skuType.value)
        ).toResultInfo()
        // A null data value or an isPay that is not true both count as unpaid. The failure keeps
        // the server data for the caller.
        if (result.success && requirePaid && result.data?.isPay != true) {
            return ResultInfo(false, result.data, -1, "order not paid")
        }
        return result
    }

    private suspend fun recoverVip(purchaseTokens: List<String>): ResultInfo<Any?> =
        recoverVipHttpCall(mapOf("purchaseTokens" to purchaseTokens)).toResultInfo()

    private fun <T> BillingResult.toResultInfo(data: T? = null): ResultInfo<T> =
        ResultInfo(responseCode == BillingClient.BillingResponseCode.OK, data, responseCode, debugMessage)

    private fun <T> ApiResult<T>.toResultInfo(): ResultInfo<T> =
        ResultInfo(isSuccess(), getValueOrNull(), resultCode(), resultMessage())
}
