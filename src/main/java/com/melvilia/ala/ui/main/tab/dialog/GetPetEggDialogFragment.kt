/*
 * Shows a full-window dialog announcing a pet egg: the egg image sits over a background that
 * rotates without end. show() stores the Egg in the arguments under "egg", and initView reads it
 * back after logging an impression. Start logs a click, runs startCallback and then dismisses.
 * Close logs and dismisses. onDismiss fires dismissCallback on every path.
 */
package com.melvilia.ala.ui.main.tab.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogGetPetEggBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.Egg
import com.belrovio.base.R
import app.imageloader.ImageSize
import app.imageloader.loadImage

class GetPetEggDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: DialogGetPetEggBinding
    /**
     * Called only from the Start button, before the dialog is dismissed.
     */
    var startCallback: (() -> Unit)? = null
    /**
     * Runs from onDismiss on every dismissal, including after Start, after Close and after a
     * cancel.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.CommonDialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogGetPetEggBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }
    override fun getDialogStyle(): FragmentUiConfig {

        // The window is not full screen, and getDialogSize sets its extent.
        return FragmentUiConfig(fullScreen = false)
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT ,
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            primaryAnimations = R.style.DialogWindowAnimationZoom,
            secondaryAnimations = R.style.DialogWindowAnimationZoom_Secondary
        )
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun getEgg(): Egg?{
       // Returns the Egg that show() stored under "egg", or null when there are no arguments or no
       // such entry.
       return if (Build.VERSION.SDK_INT > 33) {
            arguments?.getParcelable("egg", Egg::class.java)
        } else {
            arguments?.getParcelable<Egg>("egg")
        }
    }

    private fun initView() {
        // The impression is logged before the egg check, so it counts even when no egg was passed.
        StatisticsCenter.logEvent("home_get_egg_impr")
        // Without an egg, the image, the rotation and both click listeners are skipped.
        val egg = getEgg() ?: return
        binding.ivClose.setOnDebouncedClickListener {
            StatisticsCenter.logEvent("home_get_egg_click", mapOf("action" to "close"))
            dismiss()
        }
        binding.ivEgg.loadImage(egg.eggImgURL, size = ImageSize.L)
        // One full turn every 6000 ms with a linear interpolator, restarted forever, gives a
        // steady 60 degrees per second.
        ObjectAnimator.ofFloat(binding.ivBgAnim, "rotation", 0f, 360f).apply {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 6000
            start()
        }
        binding.tvStart.setOnDebouncedClickListener {
            StatisticsCenter.logEvent("home_get_egg_click", mapOf("action" to "start"))
            confirmStart()
        }
    }
    private fun confirmStart() {
        // startCallback runs before dismiss, so the caller's start handling always precedes
        // dismissCallback.
        startCallback?.invoke()
        dismiss()
    }
    companion object {
        /**
         * The egg goes into the fragment arguments, which are restored with the fragment.
         * cancelable defaults to false, so only the two buttons close the dialog.
         */
        fun show(fm: FragmentManager, egg : Egg, cancelable: Boolean = false): GetPetEggDialogFragment {
            return GetPetEggDialogFragment().apply {
                arguments = bundleOf("egg" to egg)
                isCancelable = cancelable
                fm.beginTransaction().add(this, GetPetEggDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
