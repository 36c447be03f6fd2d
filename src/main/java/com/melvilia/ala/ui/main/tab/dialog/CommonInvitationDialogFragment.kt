/*
 * Shows a centered invitation dialog that zooms in, built from one Invitation. It shows an avatar,
 * a nickname, a description and a cover image, with a close icon and a confirm button. The
 * companion show stores the invitation in the arguments under "invite", applies the cancelable
 * flag and adds the fragment in a transaction. The invitation is read lazily, the first time
 * bindViews uses it. Callers set confirmCallback and dismissCallback on the returned instance.
 * Because dismissCallback fires from onDismiss, it also runs after the dismissal that follows a
 * confirm.
 */
package com.melvilia.ala.ui.main.tab.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.DialogCommonInviteBinding
import com.melvilia.ala.ui.pet.model.Invitation

class CommonInvitationDialogFragment : AbsBaseDialogFragment() {

    companion object {
        fun show(
            fm: FragmentManager,
            invite: Invitation,
            cancelable: Boolean = false
        ): CommonInvitationDialogFragment {
            val dialog = CommonInvitationDialogFragment()
            dialog.arguments = bundleOf("invite" to invite)
            // The flag defaults to false, so unless the caller passes true, back presses and
            // outside touches do not close the dialog.
            dialog.isCancelable = cancelable
            fm.beginTransaction()
                .add(dialog, CommonInvitationDialogFragment::class.java.name)
                .commitAllowingStateLoss()

            return dialog
        }
    }

    private lateinit var binding: DialogCommonInviteBinding

    var dismissCallback: (() -> Unit)? = null
    var confirmCallback: (() -> Unit)? = null
    /**
     * This is resolved on first access, after show has filled the arguments. It is null if the
     * arguments or the "invite" entry are missing.
     */
    private val invite by lazy {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("invite", Invitation::class.java)
        } else {
            arguments?.getParcelable<Invitation>("invite")
        }
    }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    /**
     * Width is the screen width minus the dp_64 dimension: a 1080 px screen and a 200 px dimension
     * give 880 px. Height wraps the content.
     */
    override fun getDialogSize(): DialogSize {
        return DialogSize(
            ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCommonInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * dismissCallback runs after the base class handles the dismissal, whether it came from close,
     * confirm or elsewhere.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        binding.rivAvatar.loadImage(invite?.avatarURL, size = ImageSize.L, isCircle = true)

        // Falls back to an empty string when the invitation or its nickname is null.
        binding.tvName.text = invite?.nickname ?: ""

        binding.tvDesc.text = invite?.description
        
        binding.ivCover.loadImage(invite?.imageURL, size = ImageSize.XL)

        binding.sflButton.setOnClickListener(DebouncedClickListener {
            // confirmCallback runs first. The dismissal then reaches onDismiss, which runs
            // dismissCallback.
            confirmCallback?.invoke()
            dismissAllowingStateLoss()
        })
    }
}
