/*
 * Shows a flash-sale offer as a full-screen dialog. It renders prices, the coin count and a
 * running countdown from an OfferData/ProductItem pair, and starts an in-app purchase when the buy
 * button is pressed. Data arrives either through fragment arguments read in onViewCreated or
 * through updateOffer, and both paths end in refreshUi, which also registers the dialog as a
 * ProductQuery listener. Purchase progress comes back through onStateChanged, which toggles the
 * buy button and the loading indicator and closes the dialog on success. The timer and the
 * listener are both released in onDestroyView, since both touch the view binding.
 */
package com.melvilia.ala.ui.discount

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.res.R
import com.melvilia.ala.billing.api.OfferData
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.databinding.DialogDiscountViewBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.ext.loadSvga
import callback.BillingStateListener
import billing.ProductQuery
import model.SkuType
import toast.ToastHelper
import app.account.AccountInfo
import app.common2.ResourceUtils

class BillingDiscountDialog : AbsBaseDialogFragment(), BillingStateListener {
	private lateinit var binding: DialogDiscountViewBinding
	var dismissListener: (() -> Unit)? = null
	var billSuccessListener: (() -> Unit)? = null
	private var countDownTimer: CountDownTimer? = null

	var offerData: OfferData? = null
	var productItem: ProductItem? = null

	/**
	 * Cancels any running timer first so only one Countdown writes to the binding. refreshUi calls
	 * this on every run, so updateOffer restarts the countdown from the new offer's value.
	 */
	fun startCountdown(totalTimeInMillis: Long, tickInterval: Long) {
		countDownTimer?.cancel()
		countDownTimer = null
		countDownTimer =
			Countdown(totalTimeInMillis, tickInterval, this)
		countDownTimer?.start()
	}

	fun updateOffer(offerData: OfferData?, productItem: ProductItem) {
		this.offerData = offerData
		this.productItem = productItem

		refreshUi()
	}

	/**
	 * Only Loading disables the buy button and shows a non-cancellable loading state; every other
	 * state re-enables the button, so it stays blocked only while a purchase is in progress.
	 */
	override fun onStateChanged(state: ProductQuery.State) {
		when (state) {
			is ProductQuery.State.Ready -> {
				showDefaultLoading()
				binding.btnBuy.isEnabled = true
			}

			is ProductQuery.State.Loading -> {
				showCommonLoading(cancellable = false)
				binding.btnBuy.isEnabled = false
			}

			is ProductQuery.State.Success -> {
				// On success the callback runs and account info is refreshed before the dialog
				// closes; dismiss then reaches onDismiss, so dismissListener fires as well.
				StatisticsCenter.addEvent("buy_flashsale_succeed", immediately = true)
				showDefaultLoading()
				binding.btnBuy.isEnabled = true
				ToastHelper.show(R.string.text_pay_success)
				billSuccessListener?.invoke()
				AccountInfo.refreshUserInfo()
				dismiss()
			}

			is ProductQuery.State.Cancelled -> {
				showDefaultLoading()
				binding.btnBuy.isEnabled = true
				ToastHelper.show(R.string.text_pay_cancel)
			}

			is ProductQuery.State.Failed -> {
				showDefaultLoading()
				binding.btnBuy.isEnabled = true
				ToastHelper.show(R.string.text_pay_fail)
			}

			is ProductQuery.State.Error -> {
				showDefaultLoading()
				binding.btnBuy.isEnabled = true
				ToastHelper.show(R.string.text_pay_fail)
			}
		}
	}


	/**
	 * Counts down directly on the dialog's binding and closes the dialog when time runs out;
	 * dismissAllowingStateLoss lets it close even after the host has saved its state.
	 */
	private class Countdown(
		millisInFuture: Long,
		countDownInterval: Long,
		val dialog: BillingDiscountDialog
	) :
		CountDownTimer(millisInFuture, countDownInterval) {
		override fun onFinish() {
			dialog.dismissAllowingStateLoss()
		}

		override fun onTick(millisUntilFinished: Long) {
			// Splits the remaining time with modulo. For 125,450 ms, h is 125,450 so minutes show
			// 2, m is 5,450 so seconds show 5, and s is 450, shown as milliseconds; whole hours
			// are dropped.
			val h = millisUntilFinished % (1000 * 60 * 60)
			val m = millisUntilFinished % (60 * 1000)
			val s = millisUntilFinished % 1000

			dialog.binding.tvMinutes.text = (h / (60 * 1000)).toString()
			dialog.binding.tvSeconds.text = (m / 1000).toString()
			dialog.binding.tvMillis.text = s.toString()
		}
	}

	override fun getDialogStyle(): FragmentUiConfig {
		return FragmentUiConfig(
			0,
			ResourceUtils.getColor(R.color.white),
			FragmentUiConfig.Style.Light,
			FragmentUiConfig.Style.Light,
			true,
			false
		)
	}

	/**
	 * Fills the whole window, anchored at the bottom.
	 */
	override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
		return AbsBaseDialogFragment.DialogSize(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT,
			Gravity.BOTTOM
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DialogDiscountViewBinding.inflate(inflater, container, false)
		return binding.root
	}

	/**
	 * The timer and the ProductQuery subscription are stopped here because both write to binding,
	 * which belongs to the view being destroyed.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		countDownTimer?.cancel()
		countDownTimer = null
		ProductQuery.removeListener(this)
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		dismissListener?.invoke()
	}

	override fun onResume() {
		super.onResume()
		DiscountWindow.suppress()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Values from the arguments replace whatever the fields held before the first refreshUi.
		productItem = arguments?.getParcelable("productItem")
		offerData = arguments?.getParcelable("offerData")

		refreshUi()
	}

	@SuppressLint("SetTextI18n")
	fun refreshUi() {
		// With a locale currency the symbol is followed by a space; otherwise "$" is prefixed
		// directly to the amount.
		val currencySymbol = productItem?.localePrice?.localeCurrency?.let { "$it " } ?: "$"

		// The struck-through old price prefers the product's locale price, and the new price
		// prefers the offer's locale price; each falls back to the raw SKU field.
		val oldPrice = productItem?.localePrice?.localeDiscount ?: offerData?.offerSku?.price
		val newPrice = offerData?.offerSku?.localePrice?.localeDiscount ?: offerData?.offerSku?.offerPrice

		binding.tvCoins.text = "x${offerData?.offerSku?.coins}"
		binding.tvDiscount.text = offerData?.offerSku?.discount
		binding.tvPrice.text = "$currencySymbol$newPrice"
		binding.tvOriginalPrice.text = "$currencySymbol$oldPrice"
		binding.tvOriginalPrice.paint.isAntiAlias = true //抗锯齿
		binding.tvOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG //中划线

		// Once discount1.svga has loaded, looping is set to -1 (endless) and discount2.svga is
		// loaded into the same view.
		binding.discountSvg.loadSvga("discount1.svga", onLoad = {
			binding.discountSvg.loops = -1
			binding.discountSvg.loadSvga("discount2.svga")
		})

		offerData?.countdown?.let {
			// The offer's countdown is treated as milliseconds, with a requested tick of 1 ms so
			// the millisecond field keeps changing.
			startCountdown(it.toLong(), 1L)
		}

		// The 1000 ms debounce keeps rapid taps from launching several purchases, and nothing
		// happens when the offer has no SKU. productNumber is sent as the order id and skuNumber
		// as the product code.
		binding.btnBuy.setOnClickListener(DebouncedClickListener(1000L) {
			offerData?.offerSku?.let { sku ->
				ProductQuery.purchase(
					requireActivity(),
					skuType = SkuType.InApp,
					orderId = sku.productNumber,
					productCode = sku.skuNumber,
					pdtExt = "coin"
				)
				StatisticsCenter.addEvent("click_flashsale_popview", immediately = true)
			}
		})

		binding.ivClose.setOnClickListener(DebouncedClickListener { dismiss() })

		ProductQuery.addListener(this)
		StatisticsCenter.addEvent("show_flashsale_popview", immediately = true)
	}

	companion object {

		/**
		 * Offer and product travel in the arguments bundle so onViewCreated can read them, while
		 * the listeners are set on the instance. commitAllowingStateLoss lets the dialog be added
		 * after the host has saved state, and the fragment is tagged with the class name.
		 */
		fun show(
			fm: FragmentManager,
			data: OfferData?,
			item: ProductItem?,
			dismissListener: (() -> Unit)? = null,
			billSuccessListener: (() -> Unit)? = null
		): BillingDiscountDialog {
			val dialog = BillingDiscountDialog()
			dialog.arguments = bundleOf(
				"productItem" to item,
				"offerData" to data
			)
			dialog.dismissListener = dismissListener
			dialog.billSuccessListener = billSuccessListener

			fm.beginTransaction()
				.add(dialog, BillingDiscountDialog::class.java.name)
				.commitAllowingStateLoss()

			return dialog
		}

	}
}
