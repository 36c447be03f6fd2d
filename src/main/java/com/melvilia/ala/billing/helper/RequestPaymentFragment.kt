/*
 * Fragment starts a payment through GoogleBillingClient and forwards the client's payment states
 * to a PaymentCallback. It listens to the client only while attached. It starts the payment once
 * on attach from its arguments unless launchPayment already did. It keeps the callback until
 * detach.
 */
package com.melvilia.ala.billing.helper

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.billing.PaymentCallback
import app.billing.PaymentStateListener
import billing.GoogleBillingClient
import billing.GoogleBillingClient.PaymentState
import com.garnera.base.ui.AbsBaseFragment
import app.logging.Logger
import model.SkuType

public class RequestPaymentFragment : AbsBaseFragment(), PaymentStateListener {
    var paymentCallback: PaymentCallback? = null

    private var pendingLaunch = true

    fun launchPayment(args: Bundle?, listener: PaymentCallback?) {
        paymentCallback = listener
        startPayment(args)
    }

    final override fun onPaymentStateChanged(state: PaymentState) {
        Logger.d("tag_billing", "onPaymentStateChanged state=$state")
        if (state is PaymentState.Successful) {
            paymentCallback?.onSuccess()
        } else if (state is PaymentState.Canceled) {
            paymentCallback?.onCancel()
        } else if (state is PaymentState.Failed) {
            paymentCallback?.onFail(state.messageText ?: "unknown")
        } else if (state is PaymentState.Pending) {
            // A pending state is reported as a failure with the text "pending".
            paymentCallback?.onFail("pending")
        }
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        GoogleBillingClient.addListener(this)
        if (pendingLaunch) {
            startPayment(arguments)
        }
    }

    public override fun onDetach() {
        super.onDetach()
        GoogleBillingClient.removeListener(this)
        paymentCallback = null
    }

    private fun startPayment(args: Bundle?) {
        // Cleared first so that onAttach will not start a second payment.
        pendingLaunch = false;
        // Missing strings become empty, and a missing or non-SkuType skuType falls back to InApp.
        val productNumber = args?.getString("productNumber").orEmpty()
        val skuType = args?.getSerializable("skuType") as? SkuType ?: SkuType.InApp
        val skuNumber = args?.getString("skuNumber").orEmpty()
        val offerId = args?.getString("offerId").orEmpty()
        // requireActivity throws if the fragment is not attached; the request runs in this
        // fragment's lifecycleScope.
        GoogleBillingClient.requestPayment(requireActivity(), lifecycleScope, productNumber, skuType, skuNumber, offerId)
    }
}
