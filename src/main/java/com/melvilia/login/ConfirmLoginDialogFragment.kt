/*
 * Shows a dialog that the user cannot dismiss by back press or outside tap, offering to continue
 * logging in as a given account or to bind a new one. show() creates the fragment, stores the
 * UserInfo in its arguments, keeps the callback in a field and adds the fragment with a
 * transaction. After onCreateView inflates the binding, onViewCreated runs setupViews, which loads
 * the avatar, builds the colored texts and wires up three buttons. Each button dismisses the
 * dialog first and then calls the callback.
 */
package com.melvilia.login

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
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
import com.melvilia.login.databinding.LayoutConfirmLoginDialogFragmentBinding
import com.belrovio.account.UserInfo

import app.imageloader.CornerType

import span.ClickableColorSpan
import android.text.SpannableStringBuilder

class ConfirmLoginDialogFragment : AbsBaseDialogFragment() {

    /**
     * Read from arguments on first use. An empty UserInfo() is used when the arguments or the
     * entry are missing. The JvmName keeps this getter from clashing on the JVM with getUserInfo()
     * below.
     */
    @get:JvmName("lazyUserInfo")
    private val userInfo: UserInfo by lazy {
        arguments?.getParcelable(ARGUMENT_USER_INFO) ?: UserInfo()
    }

    companion object {

        private const val ARGUMENT_USER_INFO = "userInfo"

        fun show(
            fm: FragmentManager,
            userInfo: UserInfo,
            listener: ConfirmCallback? = null
        ): ConfirmLoginDialogFragment {
            return ConfirmLoginDialogFragment().also {
                it.arguments = bundleOf(
                    ARGUMENT_USER_INFO to userInfo,
                )
                // The listener is held only in this field, not in arguments, so a fragment the
                // system recreates has none and closes itself in onViewCreated.
                it.listener = listener
            }.also {
                // Committing with state loss allowed avoids an exception when the host's state is
                // already saved. The add takes effect later rather than on return, and the class
                // name serves as the tag.
                fm.beginTransaction().add(it, ConfirmLoginDialogFragment::class.java.name)
                    .commitAllowingStateLoss()

            }
        }
    }

    /**
     * Set in onCreateView; setupViews and the click handlers rely on it being set first.
     */
    lateinit var binding: LayoutConfirmLoginDialogFragmentBinding

    /**
     * When null, each button only dismisses the dialog, because every call goes through ?.
     */
    private var listener: ConfirmCallback? = null

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    /**
     * Width is the screen width minus dp_64, height wraps the content, and the window is centered.
     */
    override fun getDialogSize(): DialogSize = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(com.garnera.res.R.dimen.dp_64),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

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
        binding =
            LayoutConfirmLoginDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps cannot close the dialog, so it only closes through the three click
        // handlers, each of which reports to the listener, or at once when the system rebuilt it.
        isCancelable = false
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setupViews()
    }


    fun getUserInfo() = userInfo


    private fun setupViews() {
        // Close and the bind-new button both report onCancel, so the listener cannot tell them
        // apart.
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel()
        })
        binding.rivAvatar.loadImage(
            getUserInfo().avatarURL,
            imageSize = ImageSize.L,
            cornerType = CornerType.ALL
        )
        // LinkMovementMethod routes touches to clickable spans in the text, and the transparent
        // highlight hides the tint shown on a pressed span.
        with(binding.tvAccountName) {
            highlightColor = Color.TRANSPARENT
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        // The text is the prompt, a space, then the nickname in a second color. A null nickname
        // leaves the prompt followed by a trailing space.
        binding.tvAccountName.text = SpannableStringBuilder().apply {
            append(
                ResourceUtils.getString(com.garnera.res.R.string.text_confirm_login),
                ClickableColorSpan(Color.parseColor("#121223")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(" ")
            append(
                getUserInfo().nickname ?: "",
                ClickableColorSpan(Color.parseColor("#3378F5")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // This is the only path to onConfirm.
        binding.sflContinueLogin.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.onConfirm()
        })
        binding.sflBindNewAccount.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel()
        })
        // Three strings are joined with no separator, and the middle one gets its own color.
        binding.tvTips.text = SpannableStringBuilder().apply {
            append(
                ResourceUtils.getString(com.garnera.res.R.string.text_confirm_tips1),
                ClickableColorSpan(Color.parseColor("#9393A6")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                ResourceUtils.getString(com.garnera.res.R.string.text_bind_new_account),
                ClickableColorSpan(Color.parseColor("#121222")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                ResourceUtils.getString(com.garnera.res.R.string.text_confirm_tips2),
                ClickableColorSpan(Color.parseColor("#9393A6")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

    }


    /**
     * onConfirm comes only from the continue button, and onCancel comes from close and bind-new. A
     * dismissal after restore calls neither.
     */
    interface ConfirmCallback {

        fun onConfirm()

        fun onCancel()
    }
}
