/*
 * Shows a centered dialog with a user's avatar and nickname and reports the user's choice through
 * a Listener. show() puts the UserInfo into the fragment arguments, stores the listener on the
 * instance and commits an add transaction. The user is read lazily from the arguments when the
 * views are bound. The close icon and the onCancel path report accept(), and the loginLayout
 * reports reject(). Each path clears the listener after calling it, so a later path finds it null.
 */
package com.melvilia.ala.ui.main.friends

import android.content.DialogInterface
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
import app.imageloader.CornerType
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.AbsBaseDialogFragment.DialogSize
import com.garnera.base.dialog.AbsBaseDialogFragment.WindowAnimations
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutAddFriendRequestDialogFragmentBinding
import com.belrovio.account.UserInfo

class AddFriendRequestDialogFragment: AbsBaseDialogFragment() {

    private lateinit var binding: LayoutAddFriendRequestDialogFragmentBinding
    /**
     * Falls back to an empty UserInfo when there are no arguments or no "userInfo" entry, so the
     * binding code never works with a null user.
     */
    private val userInfo: UserInfo by lazy {
        arguments?.getParcelable("userInfo") ?: UserInfo()
    }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun getDialogSize(): DialogSize {
        // The width is the screen width minus the dp_64 dimension. For example, a 1080px screen
        // with dp_64 resolving to 192px gives 888px; the height wraps its content.
        val width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_64)
        return DialogSize(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary,
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Handles a cancel the same way as the close icon: it calls accept once and then drops the
        // listener.
        listener?.accept()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutAddFriendRequestDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off back-press and outside-touch cancelling, so the two click targets below are
        // the ways the user closes the dialog.
        isCancelable = false
        setupViews()
    }

    private fun setupViews() {
        binding.closeImage.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.accept()
            listener = null
        })

        binding.avatarImage.loadImage(userInfo.avatarURL, size = ImageSize.L, cornerType = CornerType.ALL)
        // A null nickname shows as empty text.
        binding.accountNameText.text = userInfo.nickname ?: ""

        binding.loginLayout.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.reject()
            listener = null
        })
    }

    /**
     * Kept only as a field and not in the arguments, so a fragment instance that the system
     * recreates from its saved state starts with no listener.
     */
    private var listener: Listener? = null

    companion object {

        fun show(fm: FragmentManager, userInfo: UserInfo, listener: Listener? = null): AddFriendRequestDialogFragment {
            return AddFriendRequestDialogFragment().apply {
                arguments = bundleOf("userInfo" to userInfo)
                this.listener = listener
            }.also {
                // commitAllowingStateLoss lets show() run even after the host has saved its state.
                // The tag is the class name.
                fm.beginTransaction()
                    .add(it, AddFriendRequestDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    interface Listener {

        fun accept()

        fun reject()
    }
}
