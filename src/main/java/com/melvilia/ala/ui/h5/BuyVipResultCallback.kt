/*
 * Forwards the outcome of a VIP purchase to the web page. Each PaymentCallback method builds a map
 * with a result and a reason, logs it, and sends it as JSON under BridgeEvent.OnBuyVipResult
 * through the webView held by jsWebInterface. Only the success path refreshes account info, and it
 * does so before the event goes out. The BridgeCallback sent with each event only logs what comes
 * back.
 */
package com.melvilia.ala.ui.h5

import app.account.AccountInfo
import app.webview.BridgeCallback
import app.webview.BridgeEvent
import app.common2.toJson
import app.logging.Logger
import app.billing.PaymentCallback

/**
 * 购买 VIP 结果回调
 */
class BuyVipResultCallback(
    private val jsWebInterface: JsWebInterface
) : PaymentCallback {

    override fun onSuccess() {
        // 支付成功后刷新
        AccountInfo.refreshUserInfo()
        // The reason is an empty string on success, so the page always receives both keys.
        val result = mapOf("result" to "successful", "reason" to "")
        Logger.info("JsWebInterface", "onBuyVipResult success: result=${result.toJson()}")
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBuyVipResult,
            result.toJson(),
            logSuccessResult()
        )
    }

    override fun onFail(reason: String) {
        // The raw reason is passed through jsWebInterface.stripQuotes before it goes into the map,
        // and so into the JSON sent to the page.
        val result = mapOf("result" to "failed", "reason" to jsWebInterface.stripQuotes(reason))
        Logger.info("JsWebInterface", "onBuyVipResult fail: result=${result.toJson()}")
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBuyVipResult,
            result.toJson(),
            logFailResult()
        )
    }

    override fun onCancel() {
        // Cancel always reports the fixed reason "cancel", whatever caused it.
        val result = mapOf("result" to "canceled", "reason" to "cancel")
        Logger.info("JsWebInterface", "onBuyVipResult cancel: result=${result.toJson()}")
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnBuyVipResult,
            result.toJson(),
            logCancelResult()
        )
    }

    /**
     * The three factories build identical logging callbacks, and each send gets a new instance.
     */
    private fun logSuccessResult() = BridgeCallback { result ->
        Logger.info("JsWebInterface", "onBuyVipResult callback $result")
    }

    private fun logFailResult() = BridgeCallback { result ->
        Logger.info("JsWebInterface", "onBuyVipResult callback $result")
    }

    private fun logCancelResult() = BridgeCallback { result ->
        Logger.info("JsWebInterface", "onBuyVipResult callback $result")
    }
}
