/*
 * Shows an egg's incubation state in a dialog: a countdown of remaining time that ticks every
 * second, and a progress bar sized as a percentage of a background view's width. The egg arrives
 * as a parcelable argument. After the view is created, a loop on the fragment's lifecycle scope
 * draws the progress, waits a minute, reloads the egg over the network on the IO dispatcher, and
 * restarts the countdown. Each restart cancels the previous countdown job, so only the latest one
 * writes the time text.
 */
package com.melvilia.ala.ui.widgets

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.pet.api.PetApi
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.awaitPost
import com.garnera.base.utils.ext.cancelIfActive
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutEggIncubatingDialigFragmentBinding
import com.belrovio.account.Egg
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import com.blankj.utilcode.util.ScreenUtils
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.ApiResult
import app.network.toApiErrorInfo
import com.melvilia.ala.ui.main.floating.IncubateEggWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EggIncubatingDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * The egg travels in the arguments bundle under "egg". The fragment is added with its
         * class name as tag through commitAllowingStateLoss, so showing it after state is saved
         * does not throw.
         */
        fun show(fm: FragmentManager, egg: Egg, isCancelable: Boolean = true): EggIncubatingDialogFragment {
            return EggIncubatingDialogFragment().apply {
                setCancelable(isCancelable)
                arguments = bundleOf(
                    "egg" to egg
                )
                fm.beginTransaction()
                    .add(this, EggIncubatingDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * The service is created on first access, which happens only inside refreshEggInfo.
     */
    private val serviceLazy = lazy { RetrofitHolder.createService(PetApi::class.java) }
    private val service by serviceLazy
    private lateinit var binding: LayoutEggIncubatingDialigFragmentBinding
    private var egg: Egg? = null
    /**
     * The countdown coroutine currently running, or null. startCountdown replaces it.
     */
    private var refreshJob: Job? = null
    /**
     * Invoked from onDismiss after the base class has handled the dismissal.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutEggIncubatingDialigFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The egg is read before bindViews and the refresh task because both depend on it. If the
        // argument is missing, egg stays null, which gives the blue image and the ready state.
        egg = arguments?.getParcelable("egg")
        bindViews()
        startRefreshEggTask()
    }

    private fun bindViews() {
        binding.closeIcon.visibility = if (isCancelable) View.VISIBLE else View.GONE
        binding.closeIcon.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        // The bottom area dismisses the dialog, then opens the brood page with this egg's number,
        // which may be null.
        binding.bottomButtonLayout.setOnClickListener(DebouncedClickListener(intervalMillis = 1_000) {
            dismissAllowingStateLoss()
            IncubateEggWindow.openBroodPage(egg?.eggNumber)
        })
        // An eggType of 1 gives the green image. Any other value, or a null egg, gives blue.
        if (egg?.eggType == 1) {
            binding.image.setImageResource(R.drawable.egg_green)
        } else {
            binding.image.setImageResource(R.drawable.egg_blue)
        }
    }

    private fun updateRemainingTime(remainder: Long) {
        binding.timeRemainingText.text = ResourceUtils.getString(
            R.string.text_time_remaining,
            TimeFormatter.formatTime(remainder)
        )
    }

    private fun showReadyState() {
        // The -1 passed to setWidth equals ViewGroup.LayoutParams.MATCH_PARENT.
        binding.timeRemainingText.text = ResourceUtils.getString(R.string.text_time_remaining, "0")
        binding.progressView.setWidth(-1)
    }

    private suspend fun refreshEggInfo(): Egg? {
    // A null egg or egg number sends an empty string to getEggInfo.
    val eggNumber = egg?.eggNumber ?: ""
    val result = withContext(Dispatchers.IO) {
        val httpResult: ApiResult<Egg> = service.getEggInfo(eggNumber)
        httpResult
    }
    // On failure this returns null, so the caller keeps the egg it already has.
    return if (result.isSuccess()) {
        val eggInfo = result.valueOrNull
    Logger.info("tag", "refreshEggInfo success: value=$eggInfo")
        eggInfo
    } else {
        Logger.warn("tag", "refreshEggInfo fail: errorInfo=${result.toApiErrorInfo()}")
        null
    }
}

    // Counts the remaining incubation time down once per second.
    private fun startCountdown() {
        releaseRefreshJob()
        // remainder is in milliseconds. For example, 2500 shows 2500 and then 1500; leftTime then
        // drops to 500, which ends the loop and shows the ready state.
        var leftTime = egg?.remainder ?: 0L
        if (leftTime < 1000) {
            showReadyState()
        } else {
            // Runs in the view lifecycle scope, so the countdown stops when the view is destroyed.
            refreshJob = viewLifecycleScope.launch {
                while (leftTime >= 1000) {
                    updateRemainingTime(leftTime)
                    kotlinx.coroutines.delay(1000)
                    leftTime -= 1000
                }
                showReadyState()
            }
        }
    }

    // Redraws the progress bar and reloads the egg every minute.
    private fun startRefreshEggTask() {
        // This loop has no exit condition. It ends only when the fragment's lifecycle scope is
        // cancelled.
        lifecycleScope.launch {
            startCountdown()
            // Suspends on awaitPost for the background view before its measuredWidth is read.
            binding.backgroundView.awaitPost()
            while (true) {
                val maxProgressWidth = binding.backgroundView.measuredWidth
                // For example, progress "45" on a 600 px background gives 0.45, so the bar is 270
                // px. A null or non-numeric value gives 0, and "150" clamps to 100, which is full
                // width.
                val percent = egg?.progress?.toIntOrNull() ?: 0
                val realPercent = MathUtils.clamp(percent, 0, 100).toFloat() / 100
                val realProgress = (maxProgressWidth * realPercent).toInt()
                binding.progressView.setWidth(realProgress)
                kotlinx.coroutines.delay(60_000)
                // The countdown restarts from the refreshed remainder, or from the old egg's
                // remainder if the refresh failed.
                refreshEggInfo()?.let { egg = it }
                startCountdown()
                binding.backgroundView.awaitPost()
            }
        }
    }

    private fun releaseRefreshJob() {
        // The job is cancelled before the reference is cleared, so an old countdown cannot keep
        // overwriting the time text.
        refreshJob?.cancelIfActive()
        refreshJob = null
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        val screenWidth = ScreenUtils.getScreenWidth()
        // The dialog is the screen width minus the dp_28 dimension, centered, with wrap-content
        // height.
        val dialogWidth = screenWidth - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_28)
        return AbsBaseDialogFragment.DialogSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
