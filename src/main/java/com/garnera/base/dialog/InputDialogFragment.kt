/*
 * Shows a text-input dialog configured by a parcelable Builder read from the "params" argument.
 * When the view is created it applies the Builder's text, title, hint and length limit, and sends
 * the trimmed text to the Builder's callback from the submit button or the keyboard's Done action.
 * It then opens the keyboard after a delay. A spacer view follows keyboard open and close events
 * to keep the input above the keyboard. Pausing, destroying the view and cancelling the dialog
 * each hide the keyboard.
 */
package com.garnera.base.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import annotations.KeepClass
import com.garnera.base.ui.KeyboardHelper
import app.imageloader.getTrimmedText
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.utils.ext.setMaxLength
import com.gyf.immersionbar.ImmersionBar
import com.belrovio.base.databinding.DialogInputBinding
import app.imageloader.setTextAndMoveCursorToEnd

class InputDialogFragment : AbsBaseDialogFragment(), KeyboardHelper.OnKeyboardChangedListener {
    private lateinit var binding: DialogInputBinding
    // 默认键盘高度
    private val keyboardHeight by lazy { ImmersionBar.getNavigationBarHeight(requireActivity()) }

    override fun onKeyboardOpened(orientation: Int, height: Int, screenWidth: Int) {
        // Resizes the spacer to the reported keyboard height, which pushes the input row up above
        // the keyboard.
        binding.keyboard.setHeight(height)
    }

    override fun onKeyboardClosed() {
        binding.keyboard.setHeight(keyboardHeight)
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideSoftInput(binding.etContent, clearFocus = true)
    }

    override fun onDestroyView() {
        // Runs before super so the binding's EditText is still attached when the keyboard is
        // hidden.
        KeyboardHelper.hideSoftInput(binding.etContent, clearFocus = true)
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MyComponentDialog(requireContext(), theme).apply {
            // Hides the keyboard before cancel, so a back press or outside tap does not leave the
            // keyboard open.
            cancelCallback = { KeyboardHelper.hideSoftInput(binding.etContent, clearFocus = true) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before initViews, so keyboard events from the delayed showKeyboard call reach
        // this fragment.
        KeyboardHelper.registerFragmentAsListener(this)
        initViews()
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this).run {
            statusBarColorInt(0)
            statusBarDarkFont(true)
            navigationBarColorInt(0)
            navigationBarDarkIcon(true)
            fitsSystemWindows(true)
            autoDarkModeEnable(false)
            init()
        }
        // Resets the spacer to the default height after the bars are set up, before any keyboard
        // event arrives.
        binding.keyboard.setHeight(keyboardHeight)
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        setupImmersionBar()
        // Without params, no submit handlers are attached, but the keyboard still opens.
        getParams()?.also {
            binding.stvSubmit.setOnDebouncedClickListener {
                submitInput()
            }
            binding.etContent.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitInput()
                }
                // Returns true for every action, so all IME actions are consumed, but only Done
                // submits.
                true
            }
            binding.etContent.setMaxLength(it.maxLength)
            it.text?.also {
                binding.etContent.setTextAndMoveCursorToEnd(it)
            }

            it.title?.also {
                binding.tvTitle.text = it
            }
            // Applied after title, so titleRes wins when both are set; hintRes likewise overrides
            // hint.
            it.titleRes?.also {
                binding.tvTitle.setText(it)
            }

            it.hint?.also {
                binding.etContent.hint = it
            }
            it.hintRes?.also {
                binding.etContent.setHint(it)
            }
        }
        // Waits 250 ms after view setup before focusing the field and opening the keyboard.
        binding.root.postDelayed({
            KeyboardHelper.showKeyboard(binding.etContent, requestFocus = true)
        }, 250)
    }

    private fun submitInput() {
        val text = binding.etContent.getTrimmedText(true)
        // The callback gets the dialog as its receiver, so it can dismiss the dialog itself.
        getParams()?.callback?.invoke(this@InputDialogFragment, text)
    }

    private fun getParams(): Builder? {
        // The typed overload is used only above API 33; API 33 and lower take the deprecated
        // untyped call.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("params", Builder::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("params")
        }
    }

    @KeepClass
    data class Builder(
        var text: String? = null,
        var title: String? = null,
        var titleRes: Int? = null,
        var hint: String? = null,
        var hintRes: Int? = null,
        var maxLength: Int = 10,
    ) : Parcelable {
        /**
         * Not written to the parcel, so a Builder rebuilt by createFromParcel has a null callback
         * and submitting does nothing.
         */
        var callback: (DialogFragment.(text: String) -> Unit)? = null
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
            out.writeString(title)
            // 可空整数先写入是否存在的标记
            val titleResValue = titleRes
            if (titleResValue == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(titleResValue)
            }
            out.writeString(hint)
            val hintResValue = hintRes
            if (hintResValue == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(hintResValue)
            }
            out.writeInt(maxLength)
        }

        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                // Kotlin evaluates the arguments left to right, which matches the write order. For
                // titleRes=null the flag 0 yields null and no value is read; for a resource id the
                // flag 1 is followed by a second readInt.
                return Builder(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Builder?> = arrayOfNulls(size)
        }
    }
}
