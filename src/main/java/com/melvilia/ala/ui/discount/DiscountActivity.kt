/*
 * Hosts BillingDiscountDialog as an ordinary fragment inside this activity's layout rather than as
 * a floating window. showDialog builds the dialog, sets its offer, product and listeners directly
 * on the instance, and swaps it into the container view.
 */
package com.melvilia.ala.ui.discount

import android.os.Bundle
import android.os.CountDownTimer
import com.garnera.base.ui.AbsBaseActivity
import com.melvilia.ala.billing.R
import com.melvilia.ala.billing.api.OfferData
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.databinding.DialogDiscountViewBinding

class DiscountActivity : AbsBaseActivity() {
	lateinit var binding: DialogDiscountViewBinding
	var dismissListener: (() -> Unit)? = null
	var billSuccessListener: (() -> Unit)? = null
	private var countDownTimer: CountDownTimer? = null

	var offerData: OfferData? = null
	var productItem: ProductItem? = null

	fun showDialog(
		data: OfferData?,
		item: ProductItem?,
		dismissListener: (() -> Unit)? = null,
		billSuccessListener: (() -> Unit)? = null
	) {
		val dialog = BillingDiscountDialog()
		dialog.productItem = item
		dialog.offerData = data
		dialog.dismissListener = dismissListener
		dialog.billSuccessListener = billSuccessListener

		// replace removes any fragment already in R.id.container, and commitNow runs the
		// transaction synchronously so the fragment's view exists when showDialog returns.
		supportFragmentManager.beginTransaction()
			.replace(R.id.container, dialog, BillingDiscountDialog::class.java.name)
			.commitNowAllowingStateLoss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_billing_payment_activity)
	}

	companion object {
		fun start(
			data: OfferData?,
			item: ProductItem?,
			dismissListener: (() -> Unit)? = null,
			billSuccessListener: (() -> Unit)? = null
		) {
		}
	}
}
