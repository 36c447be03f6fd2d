/*
 * Runs one purchase as a chain of suspend steps on GoogleBillingClient. It creates a server order,
 * looks up a previous purchase token for subscriptions, connects the billing client, fetches
 * product details and then opens the billing flow. Progress goes out through notifyStateChanged:
 * Started comes first, then Failed from whichever step fails. Each failure returns at once, so no
 * later step runs.
 */
package billing

import androidx.fragment.app.FragmentActivity
import app.network.resultCode
import app.network.resultMessage
import com.melvilia.ala.billing.api.OldPurchaseTokenResult
import com.melvilia.ala.billing.api.RechargeOrder
import app.logging.Logger
import model.SkuType

/**
 * Must be called from a coroutine. activity hosts the billing screen, and offerId is passed on
 * unchanged as the offer token.
 */
suspend fun requestPayment(
    productNumber: String,
    skuType: SkuType,
    skuNumber: String,
    offerId: String,
    activity: FragmentActivity
) {
    Logger.i(
        "tag_billing",
        "requestPayment start: productNumber=$productNumber, skuType=$skuType, skuNumber=$skuNumber, offerId=$offerId"
    )
    // Started is sent before any network work, so listeners see Started even when the very next
    // step fails.
    GoogleBillingClient.notifyStateChanged(GoogleBillingClient.PaymentState.Started)

    val paymentOrder = GoogleBillingClient.createOrder(productNumber, skuType, skuNumber)

    if (!paymentOrder.isSuccess()) {
        Logger.w("tag_billing", "requestPayment fail: createOrder fail")
        GoogleBillingClient.notifyStateChanged(
            GoogleBillingClient.PaymentState.Failed(
                paymentOrder.errorCodeValue,
                "createOrder fail: ${paymentOrder.errorText}"
            )
        )
        return
    }

    // requireData is only reached after isSuccess returned true. This order number becomes the
    // account id given to launchBillingFlow and the ownerId stored after launch.
    val orderNumber = paymentOrder.requireData().orderNumber
    // This stays null for every non-subscription purchase, so those launches carry no previous
    // token.
    var oldPurchaseToken: String? = null

    if (skuType == SkuType.Subs) {
        val oldPurchase = GoogleBillingClient.queryOldPurchaseToken()

        if (!oldPurchase.isSuccess()) {
            GoogleBillingClient.notifyStateChanged(
                GoogleBillingClient.PaymentState.Failed(
                    oldPurchase.resultCode(),
                    "queryOldPurchaseToken fail: ${oldPurchase.resultMessage()}"
                )
            )
            return
        }

        // A successful query with no value also leaves the token null, the same as a subscription
        // bought for the first time.
        oldPurchaseToken = oldPurchase.getValueOrNull()?.purchaseToken
    }

    // The client is connected only after the order exists and the token lookup is done, so a
    // failed server step never touches the billing connection.
    val isSuccess = GoogleBillingClient.connectToBillingClient()

    if (!isSuccess.isSuccess()) {
        Logger.w("tag_billing", "requestPayment fail: connectToBillingClient fail")
        GoogleBillingClient.notifyStateChanged(
            GoogleBillingClient.PaymentState.Failed(
                isSuccess.errorCodeValue,
                "connectToBillingClient fail: ${isSuccess.errorText}"
            )
        )
        return
    }

    val productDetails = GoogleBillingClient.queryProductDetails(skuType, skuNumber)

    if (!productDetails.isSuccess()) {
        Logger.w("tag_billing", "requestPayment fail: queryProductDetails fail")
        GoogleBillingClient.notifyStateChanged(
            GoogleBillingClient.PaymentState.Failed(
                productDetails.errorCodeValue,
                "queryProductDetails fail: ${productDetails.errorText}"
            )
        )
        return
    }

    val launchBillingFlow = GoogleBillingClient.launchBillingFlow(
        activity = activity,
        obfuscatedAccountId = orderNumber,
        skuType = skuType,
        productDetails = productDetails.requireData(),
        offerToken = offerId,
        oldPurchaseToken = oldPurchaseToken
    )
    // No success state is sent here; this function only reports Started and failures.
    if (launchBillingFlow.isSuccess()) {
        // skuType and ownerId change only when the launch succeeds. After a failed launch they
        // keep the values from the last successful call.
        GoogleBillingClient.skuType = skuType
        GoogleBillingClient.ownerId = orderNumber
        Logger.i(
            "tag_billing",
            "launchBillingFlow success: orderNumber=$orderNumber, productDetails=${productDetails.requireData()}"
        )
    } else {
        Logger.w("tag_billing", "requestPayment fail: launchBillingFlow fail")
        GoogleBillingClient.notifyStateChanged(
            GoogleBillingClient.PaymentState.Failed(
                launchBillingFlow.errorCodeValue,
                "launchBillingFlow fail: ${launchBillingFlow.errorText}"
            )
        )
    }
}
