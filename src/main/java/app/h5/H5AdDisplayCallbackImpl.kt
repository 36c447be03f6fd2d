/*
 * Reports a rewarded ad's outcome back to the web page. When the ad helper calls onRewardResult,
 * it sends an OnH5AdDisplayResult bridge event whose JSON carries placement, taskNumber and
 * isSuccess.
 */
package app.h5

import app.webview.BridgeEvent
import com.belrovio.webview.FWebView
import app.logging.Logger
import java.lang.ref.WeakReference
import app.common2.toJson
import reward.H5RewardedAdHelper

//广告播放以后的回调
class H5AdDisplayCallbackImpl(webView: FWebView, val placement : String, val taskNumber : String)
    : H5RewardedAdHelper.RewardResultCallback {
    /**
     * Held weakly so a pending ad callback does not keep the web view alive. If the view has been
     * collected, the result is silently dropped.
     */
    private val webViewRef: WeakReference<FWebView> = WeakReference(webView)
    override fun onRewardResult(result: Boolean) {
        val webView = webViewRef.get()
        Logger.d("JsWebInterface", "onAdDisplayResult webView=$webView, result=$result")
        webView?.apply {
            val map = mapOf("placement" to placement, "taskNumber" to taskNumber, "isSuccess" to result)
            sendEvent(BridgeEvent.OnH5AdDisplayResult, toJson(map)) { callbackData ->
                Logger.e("JsWebInterface", "onH5AdDisplayResult callback $callbackData")
            }
        }
    }
}
