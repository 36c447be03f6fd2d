/*
 * A coin-offer dialog that reads an AdInfo and a scene string from its arguments and shows the
 * coins for a rewarded ad and for inviting. Each of the three rows dismisses the dialog, then
 * opens a rewarded ad, the invite route or billing, passing the scene along where the call takes
 * it. Callers open it through show(), which packs both arguments. When coolingTimeMs is positive,
 * the ad row starts disabled and a coroutine counts down once per second before enabling it.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper
import app.billing.BillingStyle
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutAcquireCoinDialogFragmentBinding
import com.melvilia.ala.ui.ad.AdInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import reward.RewardedAdHelper

/**
 * Ways to get coins: a rewarded video (after its cooling time), inviting friends, or topping up.
 */
class AcquireCoinDialogFragment : DialogSizeHelper() {
    private lateinit var binding: LayoutAcquireCoinDialogFragmentBinding

    /**
     * Yields an empty string when the argument is absent.
     */
    private val scene: String
        get() = arguments?.getString("scene").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAcquireCoinDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an AdInfo the dialog closes at once and binds no views or listeners.
        val adInfo = arguments?.getParcelable<AdInfo>("adInfo") ?: return dismissAllowingStateLoss()
        // A null coinInfo or amount shows "+0".
        binding.adCoinText.text = "+${adInfo.adTask.coinInfo?.amount ?: 0}"
        binding.inviteCoinText.text = "+${adInfo.inviteReward ?: 0}"
        binding.closeIcon.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.adVideoContainer.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            RewardedAdHelper.showAd(adInfo.adTask.placement, adInfo.adTask.taskNumber, scene)
        })
        binding.inviteContainer.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            ARouter.getInstance().build("/app/invite").navigation(requireContext())
        })
        binding.rechargeContainer.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            BillingHelper.showBilling(parentFragmentManager, BillingStyle.Dialog, scene = scene)
        })
        if (adInfo.coolingTimeMs > 0L) {
            binding.adVideoContainer.isEnabled = false
            // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed and stops touching the binding.
            viewLifecycleOwner.lifecycleScope.launch { runCoolingCountdown(adInfo.coolingTimeMs) }
        } else {
            onCoolingFinished()
        }
    }

    private fun onCoolingFinished() {
        binding.adVideoContainer.isEnabled = true
        binding.adVideoGetText.text = ResourceUtils.getString(R.string.text_get)
    }

    private suspend fun runCoolingCountdown(durationMs: Long) {
        var timeMs = durationMs
        // For 2500 ms the label shows 2500, then 1500, then 500; the next step clamps to 0 and
        // ends the loop after about three seconds.
        while (timeMs > 0L) {
            binding.adVideoGetText.text = ResourceUtils.getString(
                R.string.text_get_cooling_time2,
                TimeFormatter.formatTimeCompact(timeMs)
            )
            delay(1000)
            timeMs = (timeMs - 1000L).coerceAtLeast(0L)
        }

        binding.adVideoGetText.text = ResourceUtils.getString(
            R.string.text_get_cooling_time2,
            TimeFormatter.formatTimeCompact(0L)
        )
        // Replaces the zero countdown text with the plain get label and enables the row.
        onCoolingFinished()
    }

    companion object {
        fun show(fm: FragmentManager, adInfo: AdInfo, scene: String) {
            val dialog = AcquireCoinDialogFragment()
            dialog.arguments = bundleOf("adInfo" to adInfo, "scene" to scene)
            // Commits even after the host has saved state, so such a show may be lost on restore;
            // the class name serves as the fragment tag.
            fm.beginTransaction().add(dialog, AcquireCoinDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
