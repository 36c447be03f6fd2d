/*
 * Shows a full-screen, zoom-animated dialog that announces an obtained item. The companion show
 * parcels the item into the arguments and adds the fragment. Once the view exists, onViewCreated
 * reads the item back, logs an impression event and calls bindViews. bindViews loads the image,
 * starts an endless spinning background and wires the close and action buttons. Callers set
 * startListener and dismissListener on the returned instance; any dismissal reaches
 * dismissListener through onDismiss.
 */
package com.melvilia.ala.ui.main.tab.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.databinding.LayoutCongratsObtainDialogFragmentBinding
import com.melvilia.ala.ui.pet.model.SimpleCongratsObtain
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.base.R
import app.logging.Logger
import app.imageloader.CornerType

class CongratsObtainDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutCongratsObtainDialogFragmentBinding
    /**
     * Invoked only by the action button, after dismissal starts; plain fields like this are not
     * restored if the fragment is recreated.
     */
    var startListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null
    /**
     * Null until onViewCreated reads the arguments; a null item gives an empty event type, no
     * image URL and no action text.
     */
    private var congratsObtain: SimpleCongratsObtain? = null
    private var rotationAnimator: ObjectAnimator? = null

    companion object {
        /**
         * With the default cancelable = false, back and outside taps cannot cancel and bindViews
         * hides the close icon, leaving the action button as the way out.
         */
        fun show(fm: FragmentManager, congratsObtain: SimpleCongratsObtain, cancelable: Boolean = false): CongratsObtainDialogFragment {
            return CongratsObtainDialogFragment().apply {
                arguments = bundleOf("congratsObtain" to congratsObtain)
                isCancelable = cancelable
            }.also {
                // commitAllowingStateLoss avoids an exception when called after state is saved, at
                // the cost that the dialog may be lost on restore.
                fm.beginTransaction().add(it, CongratsObtainDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun getTheme() = R.style.CommonDialog

    override fun getDialogStyle() = FragmentUiConfig(
        0,
        0,
        FragmentUiConfig.Style.Light,
        FragmentUiConfig.Style.Light,
        true,
        false
    )

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return LayoutCongratsObtainDialogFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // The animator repeats forever, so it must be stopped here; bindViews creates a fresh one
        // for each new view.
        rotationAnimator?.cancel()
        rotationAnimator = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super, so it fires for the close button, the action button and any other
        // dismissal.
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        congratsObtain = arguments?.getParcelable("congratsObtain")
        Logger.log("tag_congrats", "CongratsObtainDialogFragment onViewCreated: $congratsObtain")
        StatisticsCenter.logEvent("home_get_gift_impr", mapOf("type" to (congratsObtain?.dataType ?: "")), true)
        bindViews()
    }

    fun bindViews() {
        binding.ivClose.visibility = if (isCancelable) View.VISIBLE else View.GONE
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            Logger.log("tag_congrats", "CongratsObtainDialogFragment close: $congratsObtain")
            StatisticsCenter.logEvent(
                "home_get_gift_click",
                mapOf("action" to "close", "type" to (congratsObtain?.dataType ?: "")),
                true
            )
        })
        binding.ivImage.loadImage(congratsObtain?.imgURL, size = ImageSize.L, cornerType = CornerType.ALL)
        // One full turn every 6000 ms, restarting at 0 degrees with linear timing, which gives a
        // constant 60 degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivBgAnim, "rotation", 0f, 360f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 6 * 1000L
            start()
        }
        binding.tvAction.text = congratsObtain?.actionTitle
        // Dismisses first, then logs, and calls startListener last, so the listener runs after
        // dismissal has begun.
        binding.tvAction.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            Logger.log("tag_congrats", "CongratsObtainDialogFragment start: $congratsObtain")
            StatisticsCenter.logEvent(
                "home_get_gift_click",
                mapOf("action" to "start", "type" to (congratsObtain?.dataType ?: "")),
                true
            )
            startListener?.invoke()
        })
    }
}
