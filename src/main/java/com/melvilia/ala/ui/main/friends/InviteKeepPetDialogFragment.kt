/*
 * Shows a centered, zoom-animated dialog for an adoption invite: the inviter's avatar and
 * nickname, the invite title and a cover image, all read from an InviteAdoptionPet. The companion
 * show() puts the invite into the arguments bundle under INVITE_KEY, sets cancelability and adds
 * the fragment; the caller then sets confirmCallback and dismissCallback on the returned instance.
 * The confirm button runs confirmCallback and then dismisses, and dismissing reaches onDismiss, so
 * confirming fires both callbacks in that order while the close button fires only dismissCallback.
 * The callbacks are plain fields outside the bundle, so a recreated instance starts with both
 * null.
 */
package com.melvilia.ala.ui.main.friends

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
import com.melvilia.ala.databinding.DialogInviteKeepPetBinding
import com.melvilia.ala.ui.pet.model.InviteAdoptionPet
import app.imageloader.CornerType

class InviteKeepPetDialogFragment : AbsBaseDialogFragment() {
    /**
     * Assigned in onCreateView; bindViews reads it, so it must run only after the view is
     * inflated.
     */
    lateinit var binding: DialogInviteKeepPetBinding
    var confirmCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * Decoded from the arguments on first access and then cached; it is null when there are no
     * arguments or no value under INVITE_KEY, and every field read below tolerates that.
     */
    private val invitePet: InviteAdoptionPet? by lazy {
        // Newer SDKs use the typed getParcelable overload, older ones the untyped one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(INVITE_KEY, InviteAdoptionPet::class.java)
        } else {
            arguments?.getParcelable(INVITE_KEY)
        }
    }

    override fun getTheme() = com.belrovio.base.R.style.CommonDialog

    /**
     * The width is the screen width minus a 64 dp resource margin, so on a 1080 px screen at
     * density 3 it is 1080 − 192 = 888 px; the height wraps content.
     */
    override fun getDialogSize() = AbsBaseDialogFragment.DialogSize(
        width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.CENTER,
    )

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogInviteKeepPetBinding.inflate(inflater, container, false)
        return binding.root
    }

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
        binding.rivAvatar.loadImage(
            invitePet?.user?.avatarURL,
            imageSize = ImageSize.L,
            cornerType = CornerType.ALL,
        )
        // A missing nickname shows as empty text, while a missing title is passed through as null.
        binding.tvName.text = invitePet?.user?.nickname ?: ""
        binding.tvDesc.text = invitePet?.title
        binding.ivCover.loadImage(invitePet?.imgURL, imageSize = ImageSize.XL)
        binding.sflButton.setOnClickListener(DebouncedClickListener {
            confirmCallback?.invoke()
            dismissAllowingStateLoss()
        })
    }

    companion object {

        fun show(fm: FragmentManager, invite: InviteAdoptionPet, cancelable: Boolean = false): InviteKeepPetDialogFragment {
            val dialog = InviteKeepPetDialogFragment().apply {
                arguments = bundleOf(INVITE_KEY to invite)
                isCancelable = cancelable
            }
            // Committing while allowing state loss lets show() run even after the host has saved
            // its state; the class name is used as the fragment tag.
            fm.beginTransaction().add(dialog, InviteKeepPetDialogFragment::class.java.name).commitAllowingStateLoss()
            return dialog
        }
    }
}

private const val INVITE_KEY = "invite"
