/*
 * Clears unfinished one-time purchases by connecting to Google Play, querying in-app purchases,
 * and then consuming each purchase and reporting it to the server for verification. The steps run
 * in order within one suspended call. A failed connection or query ends the run early and only
 * logs a warning. A failure for one purchase is logged, and the loop moves on to the next
 * purchase.
 */
package billing

import com.android.billingclient.api.Purchase
import app.logging.Logger
import billing.GoogleBillingClient
import model.SkuType

/**
 * 使用Coroutine处理一次性商品未完成的购买
 */
internal suspend fun handlePendingPurchasesCoroutine() {
    Logger.info("tag_billing", "handleInAppPendingPurchases start")
    // 尝试连接到Google Play
    val resultInfoConnect = GoogleBillingClient.startConnectionAndWait()
    if (resultInfoConnect.isSuccess().not()) {
        Logger.warn("tag_billing", "handleInAppPendingPurchases fail: connectToBillingClient fail")
        return
    }
    // 尝试从Google Play查询订单购买信息
    val resultInfoQuery =
        GoogleBillingClient.queryPurchases(SkuType.InApp)
    if (resultInfoQuery.isSuccess().not()) {
        Logger.warn("tag_billing", "handleInAppPendingPurchases fail: queryPurchases fail")
        return
    }
    // The cast assumes that a successful in-app query returns a list of purchases; an empty list
    // skips the loop.
    val purchases = resultInfoQuery.requireData() as List<Purchase>
    Logger.info("tag_billing", "handleInAppPendingPurchases: purchases=$purchases")
    purchases.forEach { purchase ->
        // 尝试消耗商品
        val resultInfoConsume = GoogleBillingClient.consumePurchase(purchase)
        if (resultInfoConsume.isSuccess()) {
            val orderNumber = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
            val purchaseToken = purchase.purchaseToken
            // Verification runs only after a successful consume, and a failed verification does
            // not undo that consume.
            val resultInfoVerify =
                GoogleBillingClient.verifyOrder(
                    SkuType.InApp,
                    orderNumber,
                    purchaseToken,
                    false
                )
            if (resultInfoVerify.isSuccess()) {
                Logger.info(
                    "tag_billing",
                    "handleInAppPendingPurchases success: orderNumber=$orderNumber, purchaseToken=$purchaseToken"
                )
            } else {
                Logger.warn(
                    "tag_billing",
                    "handleInAppPendingPurchases verifyOrder fail: orderNumber=$orderNumber, purchaseToken=$purchaseToken, errorCode=${resultInfoVerify.errorCodeValue}, errorMessage=${resultInfoVerify.errorText}"
                )
            }
        } else {
            Logger.warn(
                "tag_billing",
                "handleInAppPendingPurchases consumePurchase fail: errorCode=${resultInfoConsume.errorCodeValue}, errorMessage=${resultInfoConsume.errorText}"
            )
        }
    }
}
