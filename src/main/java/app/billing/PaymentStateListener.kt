/*
 * Receives GoogleBillingClient payment state changes, one call per new state.
 */
package app.billing

import billing.GoogleBillingClient

fun interface PaymentStateListener {
    fun onPaymentStateChanged(state: GoogleBillingClient.PaymentState)
}
