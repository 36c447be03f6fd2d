/*
 * Confirmation dialog for ending co-parenting of a pet. create puts the pet and isMyPet into the
 * arguments and adds the dialog. The start button calls endAdopt on the activity-scoped
 * MainViewModel. On success this dialog is replaced by EndAdoptDialogFragment, which gets the
 * contract's number, pet and countdown along with isMyPet. On failure the button is reset and the
 * error message is shown.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common2.ResourceUtils
import com.belrovio.account.Pet
import com.belrovio.base.R
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutConfirmEndAdoptDialogBinding
import com.melvilia.ala.ui.main.model.MainViewModel
import toast.ToastHelper

/**
 * Asks to end co-parenting. Once sent, the request is shown with its countdown.
 */
class ConfirmEndAdoptDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutConfirmEndAdoptDialogBinding

    private val mainViewModel: MainViewModel by activityViewModels()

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
        binding = LayoutConfirmEndAdoptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pet = arguments?.getParcelable<Pet>("pet")
        // A missing argument counts as false.
        val isMyPet = arguments?.getBoolean("isMyPet") ?: false
        // The texts are set in code, so this layout shows this particular request.
        binding.tvTitle.setText(com.melvilia.ala.R.string.text_end_adopt_title2)
        binding.tvDesc.setText(com.melvilia.ala.R.string.text_request_end_desc1)
        binding.tvExplain.setText(com.melvilia.ala.R.string.text_request_end_explain)
        binding.startButton.setText(com.melvilia.ala.R.string.text_end_adopt_together)
        binding.ivClose.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.startButton.setOnClickListener(DebouncedClickListener {
            // Without a pet, the tap is ignored and no loading is shown.
            if (pet == null) return@DebouncedClickListener
            // Only an error resets the loading state, because success closes this dialog.
            binding.startButton.setLoading(true)
            mainViewModel.endAdopt(
                lifecycleScope,
                pet.petNumber,
                onSuccess = { contract ->
                    val fm = parentFragmentManager
                    dismissAllowingStateLoss()
                    EndAdoptDialogFragment.create(fm, contract.contractNumber, contract.pet, contract.expireCountdownMs, true, isMyPet)
                },
                onError = {
                    binding.startButton.setLoading(false)
                    ToastHelper.show(it.message)
                },
            )
        })
    }

    companion object {

        fun create(fm: FragmentManager, pet: Pet, isMyPet: Boolean): ConfirmEndAdoptDialogFragment {
            return ConfirmEndAdoptDialogFragment().also {
                it.arguments = bundleOf("pet" to pet, "isMyPet" to isMyPet)
                // Added under the class name as its tag, and with commitAllowingStateLoss, so it
                // can be shown even after the host's state is saved.
                fm.beginTransaction().add(it, ConfirmEndAdoptDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
