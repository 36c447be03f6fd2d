/*
 * Shows a full-page grid of purchasable coin products and the current coin balance, buys the
 * selected product through GoogleBillingClient, and reports impressions, clicks and payment
 * results to StatisticsCenter. onViewCreated installs back handling and logs the impression, then
 * setupViews wires clicks and the grid before observeViewModel registers for payment callbacks,
 * observes the account balance and product list state, and starts the first load. Product list
 * state drives applyState, which switches between loading, error and content layouts. A pay click
 * stores the chosen item in productItem so the later payment callback can report it and, when
 * forResult is set, hand it back to the calling activity.
 */
package com.melvilia.ala.billing.ui

import app.account.AccountInfo
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import billing.GoogleBillingClient
import com.dalsato.soda.utils.isEmpty
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.widget.SimpleStateView
import com.garnera.res.R
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.billing.databinding.LayoutBillingPaymentFragmentBinding
import com.melvilia.ala.billing.viewmodel.BillingViewModel
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.config.AppViewModel
import app.logging.Logger
import app.billing.BillingStyle
import app.billing.PaymentStateListener
import app.common2.ResourceUtils
import app.scheme.SchemeHandler
import model.SkuType
import toast.ToastHelper

/**
 * Tag shared by every Logger call in this file.
 */
private const val LOG_TAG = "tag_billing"

class BillingFragment : AbsBaseFragment(), PaymentStateListener {

    private lateinit var binding: LayoutBillingPaymentFragmentBinding

    private val viewModel: BillingViewModel by viewModels()

    /**
     * Held by the fragment rather than the view, so it is created once and reattached to the new
     * list in each setupViews call.
     */
    private val adapter by lazy {
        ProductListAdapter(BillingStyle.FullPage)
    }

    // Item of the purchase in progress, used when reporting the payment result
    private var productItem: ProductItem? = null


    /**
     * Falls back to an empty string when there are no arguments or no "scene" key; sent as
     * "source" in the impression event and as "scene" in click and result events.
     */
    private val scene: String
        get() = arguments?.getString("scene") ?: ""

    /**
     * Fixed value reported as "style" in every analytics event here.
     */
    private val style: String
        get() = "fullPage"

    /**
     * Null only when there are no arguments at all; with arguments but no "coinNumber" key,
     * Bundle.getInt yields 0, so loadProductList then receives 0 rather than null.
     */
    private val coinNumber: Int?
        get() = arguments?.getInt("coinNumber")

    private val forResult: Boolean
        get() = arguments?.getBoolean("forResult") ?: false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBillingPaymentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads binding, so it must only be called after onCreateView has assigned it, or the lateinit
     * access throws.
     */
    override fun getUiConfig(): FragmentUiConfig {
        val textStyle = FragmentUiConfig.Style.Light
        return FragmentUiConfig(
            0,
            0,
            statusBarStyle = textStyle,
            navigationBarStyle = textStyle,
            true,
            false,
            statusBarView = binding.statusBar,
            navigationBarView = binding.navigationBar,
        )
    }

    override fun onDestroyView() {
        // Pairs with addListener in observeViewModel so payment callbacks stop reaching this
        // fragment once its views are gone.
        GoogleBillingClient.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the callback is dropped with the view; back presses go
        // through close and report RESULT_CANCELED.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    close()
                }
            },
        )

        // Runs on every view creation, so a recreated view logs another impression.
        StatisticsCenter.trackEvent(
            "billing_impr",
            mapOf(
                "source" to scene,
                "style" to style,
            ),
            false,
        )

        setupViews()
        observeViewModel()
    }

    /**
     * Finishes the whole host activity instead of popping the fragment; does nothing if the
     * fragment is already detached.
     */
    private fun close() {
        activity?.run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun observeViewModel() {
        // Registered here and removed in onDestroyView.
        GoogleBillingClient.addListener(this)

        AccountInfo.state.observe(viewLifecycleOwner) {
            // Updates carrying errorDetails are skipped, so the last good balance stays on screen.
            if (it.errorDetails == null) {
                val coin = it.coinValue
                updateCoin(coin)
            }
        }

        // Called after the observer is attached so the refreshed balance is delivered to it.
        AccountInfo.refreshAccountData()

        viewModel.productListState.observe(viewLifecycleOwner) {
            if (it.isLoading) {
                // The spinner appears only while the list is empty, so a reload after a purchase
                // keeps the current products visible instead of blanking them.
                if (adapter.isEmpty) {
                    applyState(SimpleStateView.State.LoadingState())
                }
            } else {
                if (it.errorInfo != null) {
                    applyState(SimpleStateView.State.NotFoundState())

                    // Emptying the adapter makes the next loading update show the spinner again.
                    adapter.setItems(null)

                    ToastHelper.show(it.errorInfo.message)
                } else {
                    applyState(null)

                    adapter.setItems(it.productList)

                    // A missing selection falls back to the first product, e.g. null
                    // selectPosition selects index 0.
                    val selectPosition = it.selectPosition ?: 0
                    adapter.selectItem(selectPosition)
                }
            }
        }

        // Initial load; the same call is repeated by the retry and pay buttons.
        viewModel.loadProductList(coinNumber)
    }

    private fun setupViews() {
        binding.backButton.setOnClickListener(
            DebouncedClickListener {
                close()
            }
        )

        val billingClickAction = AppViewModel.appConfigInfo?.miniApp?.billingClickAction
        // Hides the details link when the config or any part of the path is null, or the action is
        // blank.
        if (billingClickAction.isNullOrBlank()) {
            binding.detailsText.visibility = View.GONE
            // Clears any earlier listener so a hidden link cannot still be tapped.
            binding.detailsText.setOnClickListener(null)
        } else {
            binding.detailsText.visibility = View.VISIBLE
            binding.detailsText.setOnClickListener(
                DebouncedClickListener {
                    SchemeHandler.open(Uri.parse(billingClickAction))
                }
            )
        }

        // tipsLayout is visible only in the loading and error states, where tapping it retries the
        // load.
        binding.tipsLayout.setOnClickListener(
            DebouncedClickListener {
                viewModel.loadProductList(coinNumber)
            }
        )

        binding.button.setOnClickListener(
            DebouncedClickListener(1000) {
                val item = adapter.getSelectedItem()
                if (item != null) {
                    StatisticsCenter.trackEvent(
                        "billing_click",
                        mapOf<String, Any?>(
                            "scene" to scene,
                            "style" to style,
                            "price" to item.price,
                            "currency" to item.currency,
                            "coins" to item.coins,
                            "bonusCoins" to item.bonusCoins,
                            "channelCode" to item.channelCode,
                        ),
                        false
                    )

                    // Kept for the result callbacks, which arrive later through
                    // onPaymentStateChanged and need the item's price, coins and channel.
                    productItem = item.copy()

                    Logger.log(LOG_TAG, "requestPayment productItem=$item")

                    // The payment coroutine runs in the fragment's lifecycleScope; progress comes
                    // back through onPaymentStateChanged rather than a return value.
                    GoogleBillingClient.requestPayment(
                        activity = requireActivity(),
                        scope = lifecycleScope,
                        productNumber = item.productNumber,
                        skuType = SkuType.InApp,
                        skuNumber = item.skuNumber,
                        offerId = "",
                    )
                } else {
                    // With nothing selected, such as after a failed load, the pay button acts as
                    // retry, matching the retry text set by applyState.
                    viewModel.loadProductList(coinNumber)
                }
            }
        )

        // Shows 0 until the account observer delivers a real balance.
        updateCoin(0)

        // Three-column grid; item animations are turned off so setItems and selectItem redraw
        // without animating.
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.listView.itemAnimator = null
        binding.listView.adapter = adapter
    }

    /**
     * The retry label is used only in the error states; loading and loaded show the payment label.
     */
    private fun updateButtonText(retry: Boolean) {
        if (retry) {
            binding.buttonText.text = ResourceUtils.getString(R.string.text_retry_again)
        } else {
            binding.buttonText.text = ResourceUtils.getString(R.string.text_payment)
        }
    }

    /**
     * A null state means products loaded; any other state keeps the list hidden but still laid
     * out, with tipsLayout shown on top.
     */
    private fun applyState(state: SimpleStateView.State?) {
        when (state) {
            is SimpleStateView.State.LoadingState -> {
                binding.listView.isInvisible = true
                binding.tipsLayout.isVisible = true

                binding.loadingBar.isVisible = true
                binding.errorTips.isVisible = false

                binding.buttonText.isEnabled = false

                updateButtonText(false)
            }

            is SimpleStateView.State.Default,
            is SimpleStateView.State.CustomState,
            is SimpleStateView.State.NetworkErrorState,
            is SimpleStateView.State.NotFoundState -> {
                // Every non-loading state is shown the same way, as an error with a retry option.
                binding.listView.isInvisible = true
                binding.tipsLayout.isVisible = true

                binding.loadingBar.isVisible = false
                binding.errorTips.isVisible = true

                binding.buttonText.isEnabled = true

                updateButtonText(true)
            }

            // loadingBar and errorTips are left untouched because their parent tipsLayout is
            // hidden.
            null -> {
                binding.listView.isVisible = true
                binding.tipsLayout.isVisible = false

                binding.buttonText.isEnabled = true

                updateButtonText(false)
            }
        }
    }

    private fun updateCoin(coin: Int) {
        Logger.log(LOG_TAG, "updateCoin coin=$coin")

        binding.coinText.text = coin.toString()
    }

    /**
     * Started shows a non-cancelable loading dialog and disables the pay button; every other state
     * hides it and re-enables the button. Result events are sent only when productItem is set,
     * meaning this fragment started a purchase.
     */
    override fun onPaymentStateChanged(state: GoogleBillingClient.PaymentState) {
        Logger.log(LOG_TAG, "onPaymentStateChanged state=$state")

        when (state) {
            is GoogleBillingClient.PaymentState.Idle -> {
                hideLoading()

                binding.button.isEnabled = true
            }

            is GoogleBillingClient.PaymentState.Started -> {
                showCommonLoading(cancelable = false)

                binding.button.isEnabled = false
            }

            is GoogleBillingClient.PaymentState.Successful -> {
                hideLoading()

                binding.button.isEnabled = true

                ToastHelper.show(R.string.text_pay_success)

                productItem?.also { item ->
                    StatisticsCenter.trackEvent(
                        "billing_result",
                        mapOf<String, Any?>(
                            "scene" to scene,
                            "style" to style,
                            "price" to item.price,
                            "currency" to item.currency,
                            "coins" to item.coins,
                            "bonusCoins" to item.bonusCoins,
                            "channelCode" to item.channelCode,
                            "success" to 1,
                            "reason" to "",
                        ),
                        false
                    )

                    // When opened for a result, the purchased item is returned as the
                    // "productItem" extra with RESULT_OK and the activity finishes; otherwise the
                    // balance is refreshed and the list reloaded with the purchased coin count,
                    // e.g. buying a 100-coin item reloads with 100.
                    if (forResult) {
                        val data = Intent().apply {
                            putExtra("productItem", item)
                        }
                        requireActivity().setResult(Activity.RESULT_OK, data)
                        requireActivity().finish()
                    } else {
                        AccountInfo.refreshAccountData()

                        viewModel.loadProductList(item.coins)
                    }
                }
            }

            is GoogleBillingClient.PaymentState.Canceled -> {
                hideLoading()

                binding.button.isEnabled = true

                ToastHelper.show(R.string.text_pay_cancel)

                productItem?.also { item ->
                    StatisticsCenter.trackEvent(
                        "billing_result",
                        mapOf<String, Any?>(
                            "scene" to scene,
                            "style" to style,
                            "price" to item.price,
                            "currency" to item.currency,
                            "coins" to item.coins,
                            "bonusCoins" to item.bonusCoins,
                            "channelCode" to item.channelCode,
                            "success" to 0,
                            "reason" to "cancel",
                        ),
                        false
                    )
                }
            }

            is GoogleBillingClient.PaymentState.Pending -> {
                // Pending shows the failure toast but is reported with reason "pending", separate
                // from cancel and fail.
                hideLoading()

                binding.button.isEnabled = true

                ToastHelper.show(R.string.text_pay_fail)

                productItem?.also { item ->
                    StatisticsCenter.trackEvent(
                        "billing_result",
                        mapOf<String, Any?>(
                            "scene" to scene,
                            "style" to style,
                            "price" to item.price,
                            "currency" to item.currency,
                            "coins" to item.coins,
                            "bonusCoins" to item.bonusCoins,
                            "channelCode" to item.channelCode,
                            "success" to 0,
                            "reason" to "pending",
                        ),
                        false
                    )
                }
            }

            is GoogleBillingClient.PaymentState.Failed -> {
                hideLoading()

                binding.button.isEnabled = true

                ToastHelper.show(R.string.text_pay_fail)

                // Failed adds the billing error code and message to the reported reason.
                productItem?.also { item ->
                    StatisticsCenter.trackEvent(
                        "billing_result",
                        mapOf<String, Any?>(
                            "scene" to scene,
                            "style" to style,
                            "price" to item.price,
                            "currency" to item.currency,
                            "coins" to item.coins,
                            "bonusCoins" to item.bonusCoins,
                            "channelCode" to item.channelCode,
                            "success" to 0,
                            "reason" to "fail: code=${state.errorCode}, message=${state.messageText}",
                        ),
                        false
                    )
                }
            }
        }
    }
}
