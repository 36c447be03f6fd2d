/*
 * Shows a non-cancelable prompt asking the user to rate the app. It logs an impression when the
 * view is created, and it logs a click event with the type cancel or confirm. Each event is tagged
 * with the showType that the caller passed to Launcher.show, which stores it in the arguments, and
 * the fragment reads it back lazily. Both buttons dismiss the dialog, and confirm then opens the
 * app market or a web fallback. The window is centered, as wide as the screen minus the dp_64
 * dimension, with content height.
 */
package com.melvilia.ala.ui.settings.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common.MarketLauncher
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutAppReviewDialogFragmentBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.ext.loadSvga

class AppReviewDialogFragment : AbsBaseDialogFragment() {
    companion object Launcher {
        /**
         * Adds a new instance under the class-name tag every time it is called, without looking
         * for one already shown, and returns that instance to the caller.
         */
        fun show(fm: FragmentManager, showType: String): AppReviewDialogFragment {
            val fragment = AppReviewDialogFragment().apply {
                arguments = bundleOf("showType" to showType)
            }
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, but the transaction may then be lost if the state is restored.
            fm.beginTransaction()
                .add(fragment, AppReviewDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun getDialogSize(): DialogSize =
        DialogSize(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64), height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )

    override fun getWindowAnimations(): WindowAnimations =
        WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )

    /**
     * When the arguments or the key are missing, this falls back to an empty string, so every
     * event still carries a showType entry.
     */
    private val showType: String by lazy { arguments?.getString("showType").orEmpty() }

    /**
     * Assigned in onCreateView. Reading it before then throws.
     */
    private lateinit var binding: LayoutAppReviewDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutAppReviewDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps no longer close the dialog, so the two buttons are the
        // only way out.
        isCancelable = false

        StatisticsCenter.trackEvent("five_star_impr", mapOf("showType" to showType))

        setupViews()
    }

    private fun setupViews() {
        // Each button dismisses the dialog before tracking, and the debounced listener helps stop
        // rapid double taps from logging twice.
        binding.cancelLayout.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            StatisticsCenter.trackEvent(
                eventId = "five_star_click", dataMap = mapOf(
                    "showType" to showType,
                    "clickType" to "cancel",
                )
            )
        })

        binding.confirmLayout.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            StatisticsCenter.trackEvent(
                eventId = "five_star_click", dataMap = mapOf(
                    "showType" to showType,
                    "clickType" to "confirm",
                )
            )
            MarketLauncher.openInMarketOrWeb()
        })

        // Loads the bundled five_star.svga animation and starts it as soon as it is loaded.
        binding.svgaImage.loadSvga("five_star.svga", autoPlay = true)
    }
}
