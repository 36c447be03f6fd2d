/*
 * Outcome callback for one payment; onFail carries a reason string for the failure.
 */
package app.billing

/**
 * Told once how a payment started through BillingHelper.requestPayment ended.
 */
interface PaymentCallback {
    fun onSuccess()
    fun onFail(reason: String)
    fun onCancel()
}
