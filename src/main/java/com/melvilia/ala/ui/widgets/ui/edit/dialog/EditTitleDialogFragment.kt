/*
 * Shows an input dialog for editing a title, prefilled from the "title" argument, and hands the
 * trimmed text to onTitleConfirmed when the complete button is tapped or the IME done action
 * fires. The root's bottom margin follows the keyboard height through the KeyboardHelper listener
 * callbacks. The keyboard is requested 250 ms after setup, and it is hidden on submit, on dialog
 * cancel, on pause and when the view is destroyed.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.imageloader.setTextAndMoveCursorToEnd
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.MyComponentDialog
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.KeyboardHelper
import app.imageloader.getTrimmedText
import com.garnera.base.utils.ext.setBottomMargin
import com.gyf.immersionbar.ImmersionBar
import com.melvilia.ala.databinding.LayoutEditTitleDialogInputBinding

class EditTitleDialogFragment : AbsBaseDialogFragment(), KeyboardHelper.OnKeyboardChangedListener {
    private lateinit var binding: LayoutEditTitleDialogInputBinding
    /**
     * Receives the trimmed title; set by newInstance or directly by the caller, and held in memory
     * only.
     */
    var onTitleConfirmed: ((String) -> Unit)? = null

    override fun onKeyboardClosed() {
        binding.root.setBottomMargin(0)
    }

    /**
     * Lifts the content by the keyboard height so the input sits above it; path and status are
     * ignored.
     */
    override fun onKeyboardOpened(path: Int, height: Int, status: Int) {
        binding.root.setBottomMargin(height)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cancel callback reads binding when it fires, after onCreateView has assigned it, and
        // hides the keyboard.
        return MyComponentDialog(requireContext(), theme).apply {
            cancelCallback = {
                KeyboardHelper.hideSoftInput(binding.etTitle, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LayoutEditTitleDialogInputBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        KeyboardHelper.hideSoftInput(binding.etTitle, true)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideSoftInput(binding.etTitle, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here so the keyboard open and close callbacks above adjust the root's bottom
        // margin.
        KeyboardHelper.registerFragmentAsListener(this)
        initViews()
    }

    private fun setupImmersiveBar() {
        ImmersionBar.with(this).apply {
            statusBarColorInt(Color.TRANSPARENT)
            statusBarDarkFont(true)
            navigationBarColorInt(Color.TRANSPARENT)
            navigationBarDarkIcon(true)
            fitsSystemWindows(true)
            autoDarkModeEnable(false)
        }.init()

        val navigationBarHeight: Int = ImmersionBar.getNavigationBarHeight(requireActivity())
        // Replaces all four paddings: left, top and right become 0, and the bottom gets the
        // navigation bar height.
        binding.root.setPadding(0, 0, 0, navigationBarHeight)
    }

    private fun initViews() {
        setupImmersiveBar()

        // A null title passed to newInstance arrives here as "" through titleArgument.
        binding.etTitle.setTextAndMoveCursorToEnd(titleArgument)
        // Returns true for every action, so all IME actions are consumed here; only DONE submits
        // and dismisses.
        binding.etTitle.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitTitle()
                dismissAllowingStateLoss()
            }
            true
        }

        binding.stvComplete.setOnClickListener(DebouncedClickListener {
            submitTitle()
            dismissAllowingStateLoss()
        })

        // The delayed task captures this local binding instead of reading the lateinit field when
        // it runs.
        val binding = this.binding
        binding.root.postDelayed({
            KeyboardHelper.showKeyboard(binding.etTitle, true)
        }, 250)
    }

    private fun submitTitle() {
        // The keyboard is hidden before the callback runs; both submit paths dismiss right after
        // this returns.
        KeyboardHelper.hideSoftInput(binding.etTitle, true)

        val title = binding.etTitle.getTrimmedText(true)
        onTitleConfirmed?.invoke(title)
    }

    private val titleArgument
        get() = arguments?.getString("title") ?: ""

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            title: String? = null,
            onTitleConfirmed: ((String) -> Unit)? = null
        ): EditTitleDialogFragment {
            val f = EditTitleDialogFragment().apply {
                arguments = bundleOf("title" to title)
                this.onTitleConfirmed = onTitleConfirmed
            }
            fragmentManager.beginTransaction().add(f, EditTitleDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return f
        }
    }

}
