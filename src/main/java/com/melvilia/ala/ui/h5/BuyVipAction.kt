/*
 * Checks the purchase arguments a web page supplied, starts a payment through BillingHelper when
 * they are complete, and reports the payment outcome back to the page. BuyVipAction runs as a
 * no-argument function. Its nested BuyVipCallback receives the success, failure or cancel
 * notification and sends an OnBuyVipResult event whose JSON holds a result word and a reason.
 */
package com.melvilia.ala.ui.h5

import com.garnera.res.R
import app.common2.toJson
import model.SkuType
import toast.ToastHelper
import app.webview.BridgeEvent
import app.account.AccountInfo
import app.billing.BillingHelper
import app.billing.PaymentCallback

// 购买VIP
class BuyVipAction(
    private val productNumber: String,
    private val sku: SkuType?,
    private val skuNumber: String,
    private val webInterface: JsWebInterface,
    private val scene: String,
    private val callbackName: String?
) : () -> Unit {
    // 实现 invoke() 方法，用于执行操作。
    override fun invoke() {
        // 判断 商品编号是否为空，或者 sku 是否为空
        if (productNumber.isBlank() || sku == null) {
            // A blank product number or a missing SKU stops here with an error toast, and no
            // payment is requested.
            ToastHelper.show(R.string.toast_data_error)
        } else if (skuNumber.isBlank()) { // 判断 sku编号是否为空
            ToastHelper.show(R.string.toast_data_error)
        } else {
            BillingHelper.requestPayment(
                webInterface.activity.supportFragmentManager,
                productNumber,
                sku,
                skuNumber,
                scene,
                BuyVipCallback(webInterface)
            )
        }
        // This runs in every branch, including both error-toast branches, so reaching the callback
        // does not mean that a payment was started.
        callbackName?.let { webInterface.sendToWeb(it, webInterface.webView) }
    }

    private class BuyVipCallback(private val webInterface: JsWebInterface) :
        PaymentCallback {
        // 实现 onSuccess() 方法，用于成功支付的回调
        override fun onSuccess() {
            // The user info is refreshed before the success event is sent to the page.
            AccountInfo.refreshUserInfo()
            val params = mapOf(
                "result" to "successful",
                "reason" to ""
            )
            webInterface.webView.sendEvent(BridgeEvent.OnBuyVipResult, params.toJson())
        }

        override fun onFail(reason: String) {
            // The failure reason goes through stripQuotes before it is put into the JSON.
            val params = mapOf(
                "result" to "failed",
                "reason" to webInterface.stripQuotes(reason)
            )
            webInterface.webView.sendEvent(BridgeEvent.OnBuyVipResult, params.toJson())
        }

        /**
         * Cancel sends the fixed reason "cancel", while success sends an empty reason.
         */
        override fun onCancel() {
            val params = mapOf(
                "result" to "canceled",
                "reason" to "cancel"
            )
            webInterface.webView.sendEvent(BridgeEvent.OnBuyVipResult, params.toJson())
        }
    }
}
