/*
 * A full-width bottom sheet whose one button validates and sends the typed code. A blank input
 * only raises a toast; otherwise the button shows loading while the shared JoinAdoptViewModel
 * parses the code. A failed request, or an answer without an invite code, shows the no-result
 * text. A usable code closes the dialog and hands the code to the host activity, if that activity
 * is a KeepPetActivity.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.imageloader.getTrimmedText
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutJoinAdoptDialogBinding
import com.melvilia.ala.ui.pet.KeepPetActivity
import com.melvilia.ala.ui.pet.model.JoinAdoptViewModel
import toast.ToastHelper

/**
 * Takes a friend's invite code; a valid code goes on to the invited pet.
 */
class JoinAdoptDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutJoinAdoptDialogBinding

    /**
     * Shared with the host activity, so the activity sees the same model state.
     */
    private val joinAdoptViewModel: JoinAdoptViewModel by activityViewModels()

    override fun getTheme() = com.belrovio.base.R.style.CommonDialog

    /**
     * Full screen width at the bottom, not the inset centred card used by the pet room dialogs.
     */
    override fun getDialogSize() = DialogSize(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutJoinAdoptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.text_join_adopt_title)
        binding.etInput.setHint(R.string.text_input_friend_invite_code)
        // Starts hidden; it is only shown by the success and error branches below.
        binding.tvNoResult.isVisible = false
        binding.loadingButton.setText(R.string.text_start_join_adopt)
        binding.loadingButton.setOnClickListener(DebouncedClickListener {
            val code = binding.etInput.getTrimmedText(true)
            // The check runs after trimming, so input made only of spaces counts as empty and
            // sends no request.
            if (code.isBlank()) {
                ToastHelper.show(R.string.toast_input_friend_invite_code)
                return@DebouncedClickListener
            }
            binding.loadingButton.setLoading(true)
            // The single code is wrapped in a one-item list.
            joinAdoptViewModel.parseInviteCode(
                lifecycleScope,
                listOf(code),
                onSuccess = { result ->
                    val inviteCode = result.inviteCode
                    binding.loadingButton.setLoading(false)
                    if (inviteCode.isNullOrBlank()) {
                        binding.tvNoResult.isVisible = true
                    } else {
                        // The dialog closes first; if the host is not a KeepPetActivity, closing
                        // is the only thing that happens.
                        dismissAllowingStateLoss()
                        (activity as? KeepPetActivity)?.showInvitation(inviteCode)
                    }
                },
                onError = {
                    binding.loadingButton.setLoading(false)
                    binding.tvNoResult.isVisible = true
                },
            )
        })
    }

    companion object {

        fun show(fm: FragmentManager) {
            fm.beginTransaction().add(JoinAdoptDialogFragment(), JoinAdoptDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
