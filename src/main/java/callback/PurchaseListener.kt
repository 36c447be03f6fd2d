/*
 * Success carries the ProductItem that was bought; cancel carries no data.
 */
package callback

import com.melvilia.ala.billing.api.ProductItem

/**
 * Told how a billing page ended: the product bought, or a cancel.
 */
interface PurchaseListener {
    fun onPurchaseSuccess(item: ProductItem)
    fun onPurchaseCancelled()
}
