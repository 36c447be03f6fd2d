/*
 * Fragment opens BillingActivity for a result and turns that result into one PurchaseListener
 * call. requestBilling stores the listener and launches; onAttach launches with the fragment's
 * arguments only if this instance has not launched yet.
 */
package com.melvilia.ala.billing.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callback.PurchaseListener
import app.foundation.getApplication
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.billing.ui.BillingActivity

public class RequestBillingFragment : Fragment() {
    var requestBillingListener: PurchaseListener? = null
    private var needStartActivity = true

    /**
     * Registered as a field initializer, since AndroidX requires registration before the fragment
     * is created.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        val productItem = data?.getParcelableExtra<ProductItem>("productItem")

        // Success needs both RESULT_OK and a ProductItem extra; anything else counts as
        // cancellation.
        if (result.resultCode == Activity.RESULT_OK && productItem != null) {
            requestBillingListener?.onPurchaseSuccess(productItem)
        } else {
            requestBillingListener?.onPurchaseCancelled()
        }
        // Cleared so each listener gets at most one result.
        requestBillingListener = null
    }

    fun requestBilling(args: Bundle?, listener: PurchaseListener) {
        requestBillingListener = listener
        launchBilling(args)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        if (needStartActivity) {
            launchBilling(getArguments())
        }
    }

    public override fun onDetach() {
        super.onDetach()
        requestBillingListener = null
    }

    private fun launchBilling(args: Bundle?) {
        needStartActivity = false
        val intent = Intent(getApplication(), BillingActivity::class.java)
        if (args != null) {
            intent.putExtras(args)
        }
        launcher.launch(intent)
    }
}
