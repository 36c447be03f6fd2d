/*
 * Shows a centred, zoom-animated dialog with another user's avatar and nickname, plus a confirm
 * action that goes through a login check before opening the keep-pet scheme. userInfo is read
 * lazily from the arguments set by the show launcher. dismissCallback runs from onDismiss however
 * the dialog closes and is then cleared, so it fires at most once per instance.
 */
package com.melvilia.ala.ui.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.LayoutInviteCoPetDialogBinding
import com.belrovio.account.SimpleUserInfo
import com.belrovio.base.R
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.auth.LoginHelper
import app.scheme.SchemeHandler

class InviteCoPetDialogFragment : AbsBaseDialogFragment() {

    /**
     * First read happens in bindViews. It is null when the arguments or the key are missing, which
     * leaves the avatar load with a null URL and the nickname empty.
     */
    private val userInfo by lazy {
        arguments?.getParcelable<SimpleUserInfo>("userInfo")
    }

    /**
     * Invoked once when the dialog is dismissed
     */
    var dismissCallback: (() -> Unit)? = null

    private lateinit var binding: LayoutInviteCoPetDialogBinding

    override fun getTheme(): Int = R.style.CommonDialog

    /**
     * Width is the screen width minus the dp_64 dimension, centred, with height wrapping content.
     */
    override fun getDialogSize(): DialogSize {
        return DialogSize(
            ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutInviteCoPetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback after invoking it stops any later onDismiss call on this instance
        // from running it again.
        dismissCallback?.invoke()
        dismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    companion object InviteCoPetLauncher {

        fun show(fm: FragmentManager, userInfo: SimpleUserInfo, callback: (() -> Unit)? = null) {
            val fragmentTag = InviteCoPetDialogFragment::class.java.name
            InviteCoPetDialogFragment().apply {
                arguments = bundleOf("userInfo" to userInfo)
                // The callback is set on the instance and not in the bundle, so a system-recreated
                // fragment has none.
                dismissCallback = callback
            }.also { dialog ->
                fm.beginTransaction().add(dialog, fragmentTag).commitNowAllowingStateLoss()
            }
        }
    }

    private fun bindViews() = binding.run {
        // close
        ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        // confirm
        sflView.setOnClickListener(DebouncedClickListener {
            // Dismissal and opening the keep-pet scheme happen only inside the lambda given to
            // LoginHelper.checkAndLogin, which is hosted on childFragmentManager. The dialog is
            // dismissed before the scheme opens.
            LoginHelper.checkAndLogin(childFragmentManager) {
                dismissAllowingStateLoss()
                SchemeHandler.openKeepPet()
            }
        })

        rivAvatar.loadImage(
            userInfo?.avatarURL,
            size = ImageSize.L,
            diskCacheStrategy = DiskCacheStrategy.ALL
        )

        tvNickName.text = userInfo?.nickname
    }
}
