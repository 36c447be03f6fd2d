/*
 * Shows a centered, full-width dialog that loops the sad animation for one of the signed-in user's
 * pets and offers a button that routes to "/app/invite". The companion show method stores the pet
 * number in the arguments and adds the fragment without a container. onCreateView then inflates
 * the binding, and onViewCreated wires the views. Closing through ivClose writes the cbNotRemind
 * state to AppPrefs.remindCoinNotEnough, either as a timestamp or as 0, and the next dialog reads
 * that pref to pre-check the box.
 */
package com.melvilia.ala.ui.main.friends

import app.account.AccountInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.pet.animation.PetAnimationRepo
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogRemindInviteBinding
import com.belrovio.base.R
import com.belrovio.ext.playAnimation
import enums.AnimationKind
import i1.AppPrefs

class RemindInviteDialogFragment : AbsBaseDialogFragment() {
    /**
     * Read from the arguments on each access; it is null when there is no arguments bundle or no
     * "petNumber" key.
     */
    val petNumber: String? get() = arguments?.getString("petNumber")
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogRemindInviteBinding
    override fun getDialogSize(): DialogSize = DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
    override fun getWindowAnimations(): WindowAnimations = WindowAnimations(
            R.style.DialogWindowAnimationZoom,
            R.style.DialogWindowAnimationZoom_Secondary,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogRemindInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun setupViews() {
        binding.vapView.setLoop(Int.MAX_VALUE)

        // If the user info, the pet list or a matching pet is missing, pet is null and
        // getAnimationSource receives a null breed.
        val pet = AccountInfo.userInfo?.pets?.find {
            it.petNumber == petNumber
        }
        binding.vapView.playAnimation(
            PetAnimationRepo.getAnimationSource(
                pet?.petBreed,
                AnimationKind.Sad
            ),
        )
        binding.btnSubmit.setOnDebouncedClickListener {
            // This path dismisses without saving the checkbox state; only the ivClose handler
            // writes AppPrefs.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/invite").navigation()
            dismiss()
        }
        // Any positive stored value pre-checks the box, which means an earlier close with the box
        // checked. A stored 0 leaves it unchecked.
        binding.cbNotRemind.isChecked = AppPrefs.remindCoinNotEnough > 0
        binding.ivClose.setOnDebouncedClickListener {
            // Checked stores System.currentTimeMillis() and unchecked stores 0, which keeps the >
            // 0 test above consistent.
            if (binding.cbNotRemind.isChecked) {
                AppPrefs.remindCoinNotEnough = System.currentTimeMillis()
            } else {
                AppPrefs.remindCoinNotEnough = 0
            }
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, petNumber: String):RemindInviteDialogFragment {
            val fragment = RemindInviteDialogFragment()
            fragment.arguments = bundleOf("petNumber" to petNumber)
            // commitAllowingStateLoss lets show run even after the host has saved its state, but
            // the add may then be lost on a state restore.
            fragmentManager.beginTransaction().add(
                fragment, RemindInviteDialogFragment::class.java.name
            ).commitAllowingStateLoss()
            return fragment
        }
    }
}
