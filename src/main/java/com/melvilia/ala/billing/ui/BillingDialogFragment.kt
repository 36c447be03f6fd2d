/*
 * Lists products from BillingViewModel in a three-column grid and starts a Google Play payment for
 * the selected one. productListState drives the loading, error and list views. The fragment
 * listens to GoogleBillingClient from onViewCreated until onDestroyView. On success it either
 * hands the item to purchaseListener and closes, or refreshes the account and reloads the list.
 * onDismiss reports a cancel to any listener still set.
 */
package com.melvilia.ala.billing.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.account.AccountInfo
import app.billing.BillingStyle
import app.billing.PaymentStateListener
import billing.GoogleBillingClient
import callback.PurchaseListener
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.widget.LoadingDialogFragment
import com.garnera.res.R
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.billing.databinding.LayoutBillingDialogFragmentBinding
import com.melvilia.ala.billing.viewmodel.BillingViewModel
import model.SkuType
import toast.ToastHelper

/**
 * The product list of the billing page in a bottom dialog. The listener hears of a purchase only
 * when the dialog was opened for a result; any other end of the dialog counts as a cancel.
 */
class BillingDialogFragment : AbsBaseDialogFragment(), PaymentStateListener {

    private lateinit var binding: LayoutBillingDialogFragmentBinding

    private val viewModel: BillingViewModel by viewModels()

    private val adapter by lazy { ProductListAdapter(BillingStyle.Dialog) }

    private var purchaseListener: PurchaseListener? = null

    // Item of the purchase in progress
    private var productItem: ProductItem? = null

    /**
     * When arguments exist but lack the key, getInt gives 0; the value is null only when there are
     * no arguments at all.
     */
    private val coinNumber: Int?
        get() = arguments?.getInt("coinNumber")

    private val forResult: Boolean
        get() = arguments?.getBoolean("forResult") ?: false

    fun setCallback(listener: PurchaseListener) {
        purchaseListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutBillingDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.tipsLayout.setOnClickListener(DebouncedClickListener { viewModel.loadProductList(coinNumber) })
        binding.button.setOnClickListener(DebouncedClickListener(1000) {
            // With nothing selected, e.g. after a failed load, the same button reloads the list
            // instead of paying.
            val item = adapter.getSelectedItem()
            if (item != null) {
                productItem = item.copy()
                GoogleBillingClient.requestPayment(requireActivity(), lifecycleScope, item.productNumber, SkuType.InApp, item.skuNumber, "")
            } else {
                viewModel.loadProductList(coinNumber)
            }
        })
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.listView.itemAnimator = null
        binding.listView.adapter = adapter

        // Registered here and removed in onDestroyView, so payment states, which touch binding,
        // arrive only while the view exists.
        GoogleBillingClient.addListener(this)
        viewModel.productListState.observe(viewLifecycleOwner) {
            // Loading hides the list only while it is still empty, so a reload after a purchase
            // keeps the old items visible; failed needs a finished load with an error.
            val loading = it.isLoading && adapter.itemCount == 0
            val failed = !it.isLoading && it.errorInfo != null
            binding.listView.isInvisible = loading || failed
            binding.tipsLayout.isVisible = loading || failed
            binding.loadingBar.isVisible = loading
            binding.errorTips.isVisible = failed
            binding.buttonText.text = getString(if (failed) R.string.text_retry_again else R.string.text_payment)
            // Items and selection are replaced only when a load has finished; with no
            // selectPosition the first item is selected.
            if (!it.isLoading) {
                adapter.setItems(it.productList)
                adapter.selectItem(it.selectPosition ?: 0)
                it.errorInfo?.let { error -> ToastHelper.show(error.message) }
            }
        }
        viewModel.loadProductList(coinNumber)
    }

    override fun onDestroyView() {
        GoogleBillingClient.removeListener(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismiss, including the close icon, counts as a cancel unless a success has already
        // cleared the listener.
        purchaseListener?.onPurchaseCancelled()
        purchaseListener = null
    }

    override fun onPaymentStateChanged(state: GoogleBillingClient.PaymentState) {
        // The button stays disabled and a non-cancellable loading shows while a payment is
        // started, so the button cannot start a second one.
        binding.button.isEnabled = state != GoogleBillingClient.PaymentState.Started
        if (state == GoogleBillingClient.PaymentState.Started) {
            showCommonLoading(cancellable = false)
            return
        }
        LoadingDialogFragment.dismissByTag(childFragmentManager)
        when (state) {
            is GoogleBillingClient.PaymentState.Successful -> {
                ToastHelper.show(R.string.text_pay_success)
                // Without a stored item the success is only shown as a toast.
                val item = productItem ?: return
                if (forResult) {
                    purchaseListener?.onPurchaseSuccess(item)
                    // Cleared before dismissing, so onDismiss does not also report a cancel.
                    purchaseListener = null
                    dismissAllowingStateLoss()
                } else {
                    AccountInfo.refreshAccountData()
                    // Reloads with the bought item's coins, where the first load used the
                    // coinNumber argument.
                    viewModel.loadProductList(item.coins)
                }
            }
            is GoogleBillingClient.PaymentState.Canceled -> ToastHelper.show(R.string.text_pay_cancel)
            is GoogleBillingClient.PaymentState.Pending,
            is GoogleBillingClient.PaymentState.Failed -> ToastHelper.show(R.string.text_pay_fail)
            else -> {}
        }
    }
}
