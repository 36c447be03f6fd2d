/*
 * Shows a centered notice that adding a friend has finished, with the friend's avatar and nickname
 * taken from the "info" argument and one button that closes it. newInstance stores the info in
 * arguments and adds the fragment through a transaction, and bindViews fills the views once they
 * exist. Whatever closes the dialog, onDismiss then runs onDismissCallback.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogFinishAddFriendsBinding
import com.melvilia.ala.ui.pet.model.FriendAddFinishConfirm

class FinishAddFriendsDialogFragment : AbsBaseDialogFragment() {
    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    /**
     * Width is the screen width minus a dimension resource, so 1080 px less 210 px gives an 870 px
     * wide dialog; the height wraps its content.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_80),
            height = WindowManager.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )
    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations = AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFinishAddFriendsBinding

    /**
     * Set by the caller after newInstance and held in memory only; fires for every dismissal,
     * including the button's.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogFinishAddFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    private fun bindViews() {
        // When no info was passed, nothing is bound and the button gets no click listener.
        friendInfo?.let { info ->
            binding.ivAvatar.loadImage(info.avatarURL,
                imageSize = ImageSize.L)
            binding.tvNickname.text = info.nickname
            binding.tvKnow.setOnDebouncedClickListener { dismiss() }
        }
    }

    private val friendInfo: FriendAddFinishConfirm?
        get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("info", FriendAddFinishConfirm::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable("info")
        }

    companion object {
        fun newInstance(
            fm: FragmentManager,
            info: FriendAddFinishConfirm?,
        ): FinishAddFriendsDialogFragment {
            return FinishAddFriendsDialogFragment().apply {
                // A null info is stored as null under "info", and friendInfo then reads back null.
                arguments = bundleOf("info" to info)
            }.also {
                // Same tag and commitAllowingStateLoss pattern as the other dialogs; the add is
                // committed asynchronously.
                fm.beginTransaction().add(it, FinishAddFriendsDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

}
