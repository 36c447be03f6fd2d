/*
 * Shows a centered dialog with a zoom animation that plays a looping sad animation for a pet
 * breed. Submit dismisses this dialog and opens SelectWidgetDialogFragmentNew with the same breed
 * and number, while the close icon only dismisses. Both values are stored in the arguments bundle,
 * so they come back after the fragment is recreated, and they read as empty strings when missing.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogRemindWidgetBinding
import com.belrovio.ext.playAnimation
import enums.AnimationKind
import app.pet.animation.PetAnimationRepo

class RemindWidgetDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * petNumber defaults to an empty string. The fragment is added with the class name as its
         * tag, committed allowing state loss, and returned.
         */
        fun create(fm: FragmentManager, petBreed: String, petNumber: String = ""): RemindWidgetDialogFragment {
            return RemindWidgetDialogFragment().apply {
                arguments = bundleOf("petBreed" to petBreed, "petNumber" to petNumber)
            }.also {
                fm.beginTransaction().add(it, RemindWidgetDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    private val petBreed: String
        get() = arguments?.getString("petBreed") ?: ""

    private val petNumber: String
        get() = arguments?.getString("petNumber") ?: ""

    private lateinit var binding: DialogRemindWidgetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRemindWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // Passes the largest int as the loop count so that the animation keeps repeating while the
        // dialog is shown.
        binding.vapView.setLoop(Integer.MAX_VALUE)
        binding.vapView.playAnimation(PetAnimationRepo.getAnimationSource(petBreed, AnimationKind.Sad))

        binding.btnSubmit.setOnDebouncedClickListener {
            dismissAllowingStateLoss()
            // Uses the activity's fragment manager so the next dialog is not attached under this
            // one, which is being dismissed.
            SelectWidgetDialogFragmentNew.create(requireActivity().supportFragmentManager, petBreed, petNumber)
        }

        binding.ivClose.setOnDebouncedClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }
}
