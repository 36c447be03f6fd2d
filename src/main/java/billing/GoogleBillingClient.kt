package billing

import app.network.ApiResult
import app.network.RetrofitHolder
import app.payment.api.PaymentApi
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.melvilia.ala.billing.api.OldPurchaseTokenResult
import app.logging.Logger
import model.SkuType

object GoogleBillingClient {
    /**
     * Each failure branch notifies listeners and returns early, so Successful is reported only for
     * a PURCHASED purchase whose consume or acknowledge step and server verification both
     * succeeded.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        val purchaseState = purchase.purchaseState
        Logger.d("tag_billing", "handlePurchase start: purchaseState=$purchaseState")
        val purchaseToken = purchase.purchaseToken

        when (purchaseState) {
            // A local failure with no billing response code behind it is reported with error code
            // -1.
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

            Purchase.PurchaseState.PURCHASED -> {
                // In-app products are consumed so they can be bought again, while subscriptions
                // are only acknowledged. Both happen before server verification, so a verify
                // failure comes after the purchase is already consumed or acknowledged.
                when (skuType) {
                    SkuType.InApp -> {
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

            // A pending purchase is reported as Pending, not Failed, and returns before the
            // success notification.
            Purchase.PurchaseState.PENDING -> {
                Logger.e("tag_billing", "handlePurchase cancel: purchaseState is pending")
                if (hasListeners()) {
                    notifyStateChanged(PaymentState.Pending)
                }
                return
            }

            else -> {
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
        // The tracking events sit inside this check, so they fire only when at least one listener
        // is registered.
        if (hasListeners()) {
            notifyStateChanged(PaymentState.Successful)
            AdjustHelper.trackEvent("rfqkp9")
            AnalyticsHelper.logEvent("my_purchase")
        }
    }

    /**
     * Errors are reported only as strings through onError. onSuccess is a suspend callback,
     * invoked after the server recovery call succeeds.
     */
    suspend fun handleRecoverVip(
        onError: ((String) -> Unit)?,
        onSuccess: (suspend () -> Unit)?,
    ) {
        Logger.d("tag_billing", "handleRecoverVip start")

        val connectResult = connectToBillingClient()
        if (!connectResult.success) {
            Logger.e("tag_billing", "handleRecoverVip fail: connectToBillingClient fail")
            onError?.invoke("connectToBillingClient fail")
            return
        }

        // Only subscription purchases are queried, so in-app purchases are never recovered here.
        val queryPurchasesResult = queryPurchases(SkuType.Subs)
        if (!queryPurchasesResult.success) {
            Logger.e("tag_billing", "handleRecoverVip fail: queryPurchases fail")
            onError?.invoke("queryPurchases fail: errorCode=${queryPurchasesResult.errorCode}, errorMessage=${queryPurchasesResult.errorMessage}")
            return
        }

        val purchases = queryPurchasesResult.requireData()
        Logger.d("tag_billing", "handleRecoverVip purchases=$purchases")
        // An empty purchase list counts as an error, and recoverVip is not called with no tokens.
        if (purchases.isEmpty()) {
            Logger.e("tag_billing", "handleRecoverVip fail: purchases is empty")
            onError?.invoke("purchases is empty")
            return
        }

        val purchaseTokens = mutableListOf<String>()
        for (purchase: Purchase in purchases) {
            // The first acknowledge failure aborts the whole recovery, so no tokens at all reach
            // the server.
            val acknowledgePurchaseResult = acknowledgePurchase(purchase)
            if (!acknowledgePurchaseResult.success) {
                Logger.e("tag_billing", "handleRecoverVip fail: acknowledgePurchase fail")
                onError?.invoke("acknowledgePurchase fail: errorCode=${acknowledgePurchaseResult.errorCode}, errorMessage=${acknowledgePurchaseResult.errorMessage}")
                return
            }

            purchaseTokens.add(purchase.purchaseToken)
        }

        // All collected tokens go to the server in one call, in the order the query returned them.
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
         * The listeners are read when the action runs, not when it is built, so listeners added in
         * between also receive the state.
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
     * Built on first use. Kotlin's default lazy mode is synchronized, so only one instance is
     * created even across threads.
     */
    private val apiService: PaymentApi by lazy(ApiServiceProvider)

    private suspend fun queryOldPurchaseToken(): ApiResult<OldPurchaseTokenResult> =
        apiService.fetchOldPurchaseToken()

    /**
     * The billing client is fetched again on each call instead of being held in a field.
     */
    private suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
        getBillingClient().queryProductDetails(params)

    private suspend fun queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
        getBillingClient().queryPurchasesAsync(params)

    private suspend fun recoverVipHttpCall(params: Map<String?, Any?>): ApiResult<Any?> =
        apiService.recoverVipPurchase(params)

}
