/*
 * Shows a confirmation dialog with an optional title, a message and one or two buttons. show()
 * writes all texts, colors, gravity and the cancel flag into the arguments bundle, while the two
 * click callbacks live only in fields of the instance, so an instance recreated by the
 * FragmentManager has none and its buttons only dismiss. onViewCreated reads the bundle back
 * through the getters and picks one of two layouts: title above message, or the message moved into
 * the title view when no title is given. Each button dismisses, runs its callback, then clears
 * both callbacks; dismissByTag removes a shown instance without running any callback.
 */
package com.garnera.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.utils.ext.setTopMargin
import androidx.core.view.updatePadding
import com.garnera.res.R
import com.garnera.res.databinding.LayoutSystemDialogFragmentBinding

class SystemDialogFragment : AbsBaseDialogFragment() {

    companion object {
        const val TAG = "SystemDialogFragment"
        const val KEY_TITLE = "key_title"
        const val KEY_TITLE_COLOR = "key_title_color"
        const val KEY_MESSAGE = "key_message"
        const val KEY_MESSAGE_COLOR = "key_message_color"
        const val KEY_CANCEL_TEXT = "key_cancel_text"
        const val KEY_CANCEL_TEXT_COLOR = "key_cancel_text_color"
        const val KEY_CANCEL_ENABLED = "key_cancel_enabled"
        const val KEY_CONFIRM_TEXT = "key_confirm_text"
        const val KEY_CONFIRM_TEXT_COLOR = "key_confirm_text_color"
        const val KEY_MESSAGE_GRAVITY = "key_message_gravity"


        /**
         * Does nothing if the tag is free, holds another fragment type, or the fragment is not
         * added.
         */
        fun dismissByTag(
            fm: FragmentManager,
            tag: String = TAG,
        ) {
            val fragment = fm.findFragmentByTag(tag)
            if (fragment is SystemDialogFragment && fragment.isAdded) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }

        /**
         * 显示提示弹窗
         */
        fun show(
            fm: FragmentManager,
            title: CharSequence? = null,
            titleColor: Int? = null,
            message: CharSequence = "",
            messageColor: Int? = null,
            cancelText: CharSequence? = null,
            cancelTextColor: Int? = null,
            onCancel: (() -> Unit)? = null,
            cancelEnabled: Boolean = true,
            confirmText: CharSequence? = null,
            confirmTextColor: Int? = null,
            onConfirm: (() -> Unit)? = null,
            cancelable: Boolean = true,
            gravity: Int = Gravity.CENTER,
            tag: String = TAG,
        ): SystemDialogFragment {
            // Null values such as a missing title or color are still stored as null entries; the
            // getters then fall back to their defaults, so a null titleColor ends up as color c1.
            return SystemDialogFragment().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_TITLE_COLOR to titleColor,
                    KEY_MESSAGE to message,
                    KEY_MESSAGE_COLOR to messageColor,
                    KEY_CANCEL_TEXT to cancelText,
                    KEY_CANCEL_TEXT_COLOR to cancelTextColor,
                    KEY_CANCEL_ENABLED to cancelEnabled,
                    KEY_CONFIRM_TEXT to confirmText,
                    KEY_CONFIRM_TEXT_COLOR to confirmTextColor,
                    KEY_MESSAGE_GRAVITY to gravity
                )
                onCancelCallback = onCancel
                onConfirmCallback = onConfirm
                // Decides whether back press or touching outside cancels the dialog and thus
                // reaches onCancel.
                isCancelable = cancelable
            }.also {
                // The given tag is the one dismissByTag must be passed to find this instance.
                fm.beginTransaction().add(it, tag).commitAllowingStateLoss()
            }
        }

    }

    private var onConfirmCallback: (() -> Unit)? = null
    private var onCancelCallback: (() -> Unit)? = null

    /**
     * Width is the screen width less the dp_64 dimension; centered gravity splits that space
     * evenly on both sides, and height follows the content.
     */
    override fun getDialogSize(): DialogSize {
        return DialogSize(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.dp_64),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )
    }


    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary

        )
    }


    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }


    /**
     * Runs when the dialog is cancelled by back press or outside touch; the callback fires after
     * the base handling, then both references are dropped so no later path repeats it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelCallback?.invoke()
        // 清理回调
        clearCallbacks()
    }

    /**
     * 清理回调引用
     */
    fun clearCallbacks() {
        onConfirmCallback = null
        onCancelCallback = null
    }


    private lateinit var binding: LayoutSystemDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSystemDialogFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null, empty or whitespace-only title selects the message-only layout: e.g.
        // show(message = "Saved") puts "Saved" in tvTitle with CENTER gravity and color c1, hides
        // tvMessage, and uses the dp_48 top margins.
        if (getTitle().isNullOrBlank()) {
            // 没有标题时，消息显示在标题控件中
            binding.tvTitle.apply {
                gravity = getMessageGravity()
                text = getMessage()
                getMessageColor()?.let {
                    setTextColor(it)
                }
            }
            binding.tvMessage.isVisible = false
            binding.tvTitle.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_48))
            binding.buttonContainer.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_48))
        } else {
            // With a title, the title is always centered and only the message uses the requested
            // gravity; both top margins use dp_32.
            binding.tvTitle.apply {
                gravity = Gravity.CENTER
                text = getTitle()
                getTitleColor()?.let {
                    setTextColor(it)
                }
            }
            binding.tvMessage.isVisible = true
            binding.tvMessage.gravity = getMessageGravity()
            binding.tvMessage.text = getMessage()
            getMessageColor()?.let {
                binding.tvMessage.setTextColor(it)
            }
            binding.tvTitle.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_32))
            binding.buttonContainer.setTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_32))
        }

        // With both buttons shown the container keeps dp_32 side padding; with only confirm it
        // uses dp_64, narrowing the lone button.
        if (isCancelEnabled()) {
            binding.buttonContainer.updatePadding(
                left = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32),
                right = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
            )
            binding.tvCancel.isVisible = true
            binding.tvCancel.text = getCancelText()
            getCancelTextColor()?.let { color ->
                binding.tvCancel.setTextColor(color)
            }
            // Dismissing does not go through onCancel, so the cancel callback runs here once
            // before being cleared.
            binding.tvCancel.setOnClickListener {
                dismissAllowingStateLoss()
                onCancelCallback?.invoke()
                // 清理回调
                clearCallbacks()
            }
        } else {
            binding.buttonContainer.updatePadding(
                left = ResourceUtils.getDimensionPixelSize(R.dimen.dp_64),
                right = ResourceUtils.getDimensionPixelSize(R.dimen.dp_64)
            )
            binding.tvCancel.isVisible = false
        }

        // Confirm is always visible; its callback runs after dismissal and is cleared together
        // with the cancel one.
        binding.tvConfirm.apply {
            text = getConfirmText()
            getConfirmTextColor()?.let { setTextColor(it) }
            setOnClickListener {
                dismissAllowingStateLoss()
                onConfirmCallback?.invoke()
                // 清理回调
                clearCallbacks()
            }
        }
    }

    fun getTitle(): CharSequence? {
        return arguments?.getCharSequence(KEY_TITLE)
    }

    /**
     * getInt returns the fallback both for a missing key and for a key stored as null, so with
     * arguments present these color getters never return null and the ?.let calls always set a
     * color.
     */
    fun getTitleColor(): Int? {
        return arguments?.getInt(KEY_TITLE_COLOR, ResourceUtils.getColor(R.color.c1))
    }

    fun getMessage(): CharSequence {
        return arguments?.getCharSequence(KEY_MESSAGE) ?: ""
    }

    fun getMessageColor(): Int? {
        return arguments?.getInt(KEY_MESSAGE_COLOR, ResourceUtils.getColor(R.color.c1))
    }

    /**
     * Gravity defaults to CENTER both when the key is absent and when there are no arguments.
     */
    fun getMessageGravity(): Int {
        return arguments?.getInt(KEY_MESSAGE_GRAVITY, Gravity.CENTER) ?: Gravity.CENTER
    }

    fun getCancelText(): CharSequence {
        return arguments?.getCharSequence(KEY_CANCEL_TEXT)
            ?: ResourceUtils.getString3(R.string.text_btn_cancel)
    }

    fun getCancelTextColor(): Int? {
        return arguments?.getInt(
            KEY_CANCEL_TEXT_COLOR,
            ResourceUtils.getColor(R.color.c1)
        )
    }

    fun getConfirmText(): CharSequence {
        return arguments?.getCharSequence(KEY_CONFIRM_TEXT)
            ?: ResourceUtils.getString3(R.string.text_btn_confirm)
    }

    /**
     * Confirm text defaults to white, unlike the other colors, which default to c1.
     */
    fun getConfirmTextColor(): Int? {
        return arguments?.getInt(
            KEY_CONFIRM_TEXT_COLOR,
            ResourceUtils.getColor(R.color.white)
        )
    }

    /**
     * getBoolean would give false for a missing key, but show() always writes it; true applies
     * only when arguments are null.
     */
    fun isCancelEnabled(): Boolean {
        return arguments?.getBoolean(KEY_CANCEL_ENABLED) ?: true
    }
}
