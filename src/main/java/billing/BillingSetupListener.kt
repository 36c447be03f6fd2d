/*
 * Turns the callback-style Play billing connection into a coroutine result by resuming the given
 * continuation with a ResultInfo. A successful setup yields a success with no data. A failed setup
 * carries the billing response code and debug message. A disconnect before setup finishes yields
 * -1 and a fixed message. Each outcome is also logged under the billing tag.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import app.logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import billing.GoogleBillingClient

class BillingSetupListener(
    private val continuation: CancellableContinuation<GoogleBillingClient.ResultInfo<Unit>>
) : BillingClientStateListener {
    /**
     * This can fire after setup has already resumed the continuation, and resuming a
     * CancellableContinuation that was already resumed throws IllegalStateException.
     */
    override fun onBillingServiceDisconnected() {
        Logger.warn("tag_billing", "onBillingServiceDisconnected")
        // 避免重复调用，判断Coroutine是否处于active状态
        if (continuation.isActive) {
            Logger.warn("tag_billing", "startConnection fail: billing service disconnected")
            // 连接Google Play失败
            continuation.resume(
                GoogleBillingClient.ResultInfo(
                    false,
                    null,
                    -1,
                    "billing service disconnected"
                )
            )
        }
    }

    /**
     * Both branches resume without an isActive check, so the continuation must not already have
     * been resumed by a disconnect.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.info("tag_billing", "startConnection success")
            // 成功连接到Google Play
            continuation.resume(
                GoogleBillingClient.ResultInfo(true)
            )
        } else {
            // The raw response code and debug message are passed on so callers can tell why setup
            // failed.
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Logger.warn(
                "tag_billing",
                "startConnection fail: responseCode=$responseCode, debugMessage=$debugMessage"
            )
            // 连接Google Play失败
            continuation.resume(
                GoogleBillingClient.ResultInfo(
                    false,
                    null,
                    responseCode,
                    debugMessage
                )
            )
        }
    }
}
