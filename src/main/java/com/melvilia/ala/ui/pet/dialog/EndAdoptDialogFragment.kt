/*
 * Shows the pet's sad picture and animation, then sets the title, text and buttons by role. The
 * parent who asked sees only the cancel button, which sends Reject. The other parent sees agree
 * and decline, which send Approve and Reject. Both go to the activity's MainViewModel: on success
 * control passes to DismissAndNavigate, and on failure the button stops loading and the error is
 * toasted. A coroutine tied to the view redraws the time left once a second until it reaches zero.
 * Every input is read from the argument bundle that create fills, so the dialog must be opened
 * through create.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import app.imageloader.loadImage
import app.pet.animation.PetAnimationRepo
import app.pet.api.AdoptDecision
import com.belrovio.account.Pet
import com.belrovio.base.R
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.widget.LoadingButton
import com.melvilia.ala.databinding.LayoutEndAdoptDialogBinding
import com.melvilia.ala.ui.main.model.MainViewModel
import enums.AnimationKind
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastHelper

/**
 * A running request to end co-parenting, with the time left. The parent who asked can withdraw
 * it; the other parent agrees or declines.
 */
class EndAdoptDialogFragment : AbsBaseDialogFragment() {

    /**
     * Set in onCreateView, and read by every later step; touching it earlier throws.
     */
    private lateinit var binding: LayoutEndAdoptDialogBinding

    /**
     * Scoped to the host activity, so it is the same instance the activity and its other fragments
     * use.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * These getters read the bundle on each access, so a missing key gives an empty string, a null
     * pet or false, and never a crash.
     */
    private val contractNumber: String get() = arguments?.getString("contractNumber").orEmpty()
    private val pet: Pet? get() = arguments?.getParcelable("pet")
    private val isPromoter: Boolean get() = arguments?.getBoolean("isPromoter") ?: false

    override fun getTheme() = R.style.CommonDialog

    override fun getDialogSize() = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_56),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutEndAdoptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        // A null pet passes a null breed to the repository in both calls.
        binding.ivPetImage.loadImage(PetAnimationRepo.getStaticImageUrl(pet?.petBreed, AnimationKind.Sad))
        // The loop count is the largest Int, so the animation keeps repeating for as long as the
        // dialog is likely to stay open.
        binding.vapAnimView.playVap(PetAnimationRepo.getAnimationSource(pet?.petBreed, AnimationKind.Sad), loop = Int.MAX_VALUE)
        binding.tvExplain.setText(com.melvilia.ala.R.string.text_confirm_end_explain1)
        if (isPromoter) {
            binding.tvTitle.setText(com.melvilia.ala.R.string.text_end_adopt_title1)
            binding.tvDesc.setText(com.melvilia.ala.R.string.text_request_end_desc2)
            // Hiding confirm leaves the requester with a single button, so the only action they
            // can take is Reject.
            binding.confirmButton.isVisible = false
            binding.cancelButton.setText(com.melvilia.ala.R.string.text_cancel_end_adopt)
        } else {
            binding.tvTitle.setText(com.melvilia.ala.R.string.text_confirm_end_title)
            binding.tvDesc.setText(com.melvilia.ala.R.string.text_confirm_end_desc)
            binding.confirmButton.setText(com.melvilia.ala.R.string.text_agree)
            binding.cancelButton.setText(com.melvilia.ala.R.string.text_refuse_end)
        }
        // Both listeners are set in both roles; the hidden confirm button simply cannot be tapped.
        binding.confirmButton.setOnClickListener(DebouncedClickListener { decide(binding.confirmButton, AdoptDecision.Approve) })
        binding.cancelButton.setOnClickListener(DebouncedClickListener { decide(binding.cancelButton, AdoptDecision.Reject) })
        // Without the key the countdown starts at 0, so it draws zero once and stops.
        startCountdown(arguments?.getLong("expireCountdownMs") ?: 0L)
    }

    /**
     * The tapped button shows loading until the request ends; on failure only that button is
     * reset, and DismissAndNavigate receives the same button for the success path.
     */
    private fun decide(button: LoadingButton, decision: AdoptDecision) {
        button.setLoading(true)
        mainViewModel.updateContract(
            lifecycleScope,
            contractNumber,
            decision,
            onSuccess = DismissAndNavigate(button, this, decision),
            onError = {
                button.setLoading(false)
                ToastHelper.show(it.message)
            },
        )
    }

    /**
     * The time left is counted down in steps rather than read from the clock. For example, 2500
     * draws 2500, 1500 and 500, then -500 is clamped and drawn as 0, and the loop ends: four
     * updates over three seconds.
     */
    private fun startCountdown(countdownMs: Long) {
        // The view lifecycle scope cancels the loop when the view is destroyed, so it never writes
        // to a binding that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            var rest = countdownMs
            while (true) {
                binding.tvCountDownTitle.text = ResourceUtils.getString(com.melvilia.ala.R.string.text_confirm_end_count_down) +
                    " " + TimeFormatter.formatTime(rest.coerceAtLeast(0L))
                // The value is drawn before this check, so zero is always shown before the loop
                // exits.
                if (rest <= 0) break
                delay(1000)
                rest -= 1000
            }
        }
    }

    companion object {

        /**
         * Builds the argument bundle under the same keys the getters read and adds the dialog in
         * one step, so the caller gets back an instance that is already being shown.
         */
        fun create(
            fm: FragmentManager,
            contractNumber: String,
            pet: Pet,
            expireCountdownMs: Long,
            isPromoter: Boolean,
            isMyPet: Boolean,
        ): EndAdoptDialogFragment {
            return EndAdoptDialogFragment().also {
                it.arguments = bundleOf(
                    "contractNumber" to contractNumber,
                    "pet" to pet,
                    "expireCountdownMs" to expireCountdownMs,
                    "isPromoter" to isPromoter,
                    "isMyPet" to isMyPet,
                )
                // The class name is the tag, and commitAllowingStateLoss lets this run even after
                // the activity has saved its state, at the cost of the dialog not being restored.
                fm.beginTransaction().add(it, EndAdoptDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
