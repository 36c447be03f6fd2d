/*
 * A single-method callback, so a Kotlin lambda can receive each ProductQuery.State.
 */
package callback

import billing.ProductQuery

fun interface BillingStateListener {
    fun onStateChanged(state: ProductQuery.State)
}
