/*
 * Wraps GoogleBillingClient for product lookups and purchases, and relays its payment states to
 * this object's own listeners. queryProductDetails connects first, then asks Play for every key in
 * one request. addListener and removeListener keep this object registered with GoogleBillingClient
 * while any listener exists. onPaymentStateChanged turns each PaymentState into a State and passes
 * it to every listener.
 */
package billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.billing.PaymentStateListener
import callback.BillingStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import model.SkuType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Product prices from Play, and purchases through GoogleBillingClient reported as [State]s to the
 * added listeners.
 */
object ProductQuery : PaymentStateListener {
    /**
     * Copy-on-write, so the forEach in onPaymentStateChanged walks a fixed snapshot even if a
     * listener adds or removes itself while it is being told.
     */
    private val listeners = CopyOnWriteArrayList<BillingStateListener>()

    data class SkuKey(val skuType: SkuType, val skuNumber: String)

    class DetailsResult(val success: Boolean, val details: List<ProductDetails>?)

    sealed class State {
        data object Ready : State()
        data object Loading : State()
        data object Success : State()
        data object Cancelled : State()
        data object Failed : State()
        data object Error : State()
    }

    /**
     * All keys must have one sku type; no keys give an empty success without asking Play.
     */
    suspend fun queryProductDetails(keys: List<SkuKey>): DetailsResult {
        if (keys.isEmpty()) return DetailsResult(true, emptyList())
        // A failed connection gives null details, which callers can tell apart from the empty list
        // of an empty query.
        if (!GoogleBillingClient.connectToBillingClient().success) return DetailsResult(false, null)
        val products = keys.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it.skuNumber).setProductType(it.skuType.value).build()
        }
        val result = GoogleBillingClient.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(products).build())
        // Only an OK response code counts as success; the details list is passed on as returned,
        // without checking the code.
        val success = result.billingResult.responseCode == BillingClient.BillingResponseCode.OK
        return DetailsResult(success, result.productDetailsList)
    }

    fun purchase(activity: FragmentActivity, skuType: SkuType, orderId: String, productCode: String, pdtExt: String) {
        GoogleBillingClient.requestPayment(activity, activity.lifecycleScope, orderId, skuType, productCode, "")
    }

    fun addListener(listener: BillingStateListener) {
        // addIfAbsent keeps one entry per listener, so adding it twice does not double its calls;
        // this object registers itself with GoogleBillingClient on every add.
        listeners.addIfAbsent(listener)
        GoogleBillingClient.addListener(this)
    }

    fun removeListener(listener: BillingStateListener) {
        listeners.remove(listener)
        // Only the removal that leaves the list empty unregisters this object, so the remaining
        // listeners keep getting states.
        if (listeners.isEmpty()) GoogleBillingClient.removeListener(this)
    }

    override fun onPaymentStateChanged(state: GoogleBillingClient.PaymentState) {
        // The when covers every PaymentState, and any Failed instance, whatever it carries,
        // becomes Error.
        val productState = when (state) {
            GoogleBillingClient.PaymentState.Idle -> State.Ready
            GoogleBillingClient.PaymentState.Started -> State.Loading
            GoogleBillingClient.PaymentState.Successful -> State.Success
            GoogleBillingClient.PaymentState.Canceled -> State.Cancelled
            GoogleBillingClient.PaymentState.Pending -> State.Failed
            is GoogleBillingClient.PaymentState.Failed -> State.Error
        }
        listeners.forEach { it.onStateChanged(productState) }
    }
}
