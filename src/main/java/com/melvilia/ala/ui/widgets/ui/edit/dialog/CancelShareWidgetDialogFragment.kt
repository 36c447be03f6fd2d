/*
 * Shows a centered confirmation dialog about stopping a widget share, with the other user's avatar
 * and nickname and wording chosen by whether the viewer owns the widget. newInstance packs the
 * owner flag and user info into arguments, keeps the confirm callback in a field and adds the
 * fragment through a transaction. Once the view exists, bindViews reads the arguments back and
 * wires both buttons. The close icon only dismisses, while the main button dismisses and then runs
 * the callback.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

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
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutCancelShareWidgetDialogFragmentBinding
import com.belrovio.account.SimpleUserInfo
import app.imageloader.CornerType

class CancelShareWidgetDialogFragment : AbsBaseDialogFragment() {

    override fun getTheme() = com.belrovio.base.R.style.CommonDialog

    /**
     * Width is the screen width minus a dimension resource, so a 1080 px screen and a 168 px
     * dimension give a 912 px wide dialog; the height wraps its content.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(
            ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
            WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations = AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )

    /**
     * Computed on first access and then cached for this instance; missing arguments or a missing
     * key both give false, which selects the "by self" texts.
     */
    private val isWidgetOwnerLazy = lazy { arguments?.getBoolean("isWidgetOwner") ?: false}
    /**
     * Null when arguments are missing; bindViews then passes a null avatar URL to loadImage and
     * shows an empty name.
     */
    private val userInfoLazy = lazy { arguments?.getParcelable<SimpleUserInfo>("userInfo") }
    val isWidgetOwner get() = isWidgetOwnerLazy.value
    val userInfo get() = userInfoLazy.value

    private lateinit var binding: LayoutCancelShareWidgetDialogFragmentBinding
    /**
     * Set only by newInstance and held in memory, not in arguments; when it is null the main
     * button only dismisses.
     */
    private var confirmCallback:  (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutCancelShareWidgetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        binding.rivAvatar.loadImage(userInfo?.avatarURL, imageSize = ImageSize.L, cornerType = CornerType.ALL)
        binding.tvName.text = userInfo?.nickname ?: ""
        // The owner flag picks both the tip and the button label, so the two texts always come
        // from the same pair of string resources.
        if (isWidgetOwner) {
            binding.tvTips.text = ResourceUtils.getString(R.string.text_cancel_share_widget_tips_by_owner)
            binding.tvButton.text = ResourceUtils.getString(R.string.text_cancel_share_widget_button_by_owner)
        } else {
            binding.tvTips.text = ResourceUtils.getString(R.string.text_cancel_share_widget_tips_by_self)
            binding.tvButton.text = ResourceUtils.getString(R.string.text_cancel_share_widget_button_by_self)
        }
        binding.sflButton.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            // Runs after dismissAllowingStateLoss has been requested, so the callback runs while
            // the dialog is already closing.
            confirmCallback?.invoke()
        })
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            isWidgetOwner: Boolean,
            userInfo: SimpleUserInfo,
            onConfirm: (() -> Unit)? = null
        ): CancelShareWidgetDialogFragment {
            val f = CancelShareWidgetDialogFragment().apply {
                arguments = bundleOf(
                    "isWidgetOwner" to isWidgetOwner,
                    "userInfo" to userInfo
                )
                confirmCallback = onConfirm
            }
            // The class name serves as the tag, and commitAllowingStateLoss lets the add proceed
            // even after state is saved; the commit is asynchronous, so the returned fragment has
            // no view yet.
            fragmentManager.beginTransaction().add(f, CancelShareWidgetDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return f
        }
    }

}
