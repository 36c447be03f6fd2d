/*
 * Shows a small fixed-size loading dialog with optional text, added and removed synchronously
 * through a FragmentManager. showLoadingDialog stores the text in the fragment's arguments, sets
 * cancelability and commits it at once under a tag, and dismissByTag later finds it by that tag
 * and removes it. onAttach ties the dialog to the host's lifecycle when the host is a
 * LifecycleOwner. onStart then applies cancelability and the 84dp window size, and onViewCreated
 * shows the text only when it is non-empty.
 */
package com.garnera.base.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.common2.DimensionUtils
import com.belrovio.base.R
import com.belrovio.base.databinding.LayoutLoadingDialogFragmentBinding

class LoadingDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var viewBinding: LayoutLoadingDialogFragmentBinding

    override fun getTheme(): Int {
        return R.style.CommonDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LifecycleOwner) {
            // Dismiss the dialog together with the hosting lifecycle owner
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            // The observer removes itself first, so it fires once and leaves the
                            // host's lifecycle registry.
                            source.lifecycle.removeObserver(this)
                            // State loss is allowed because ON_DESTROY can arrive after the host
                            // has saved its state, when a plain dismiss would throw.
                            dismissAllowingStateLoss()
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LayoutLoadingDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Back-press cancel and outside-touch cancel both follow the one isCancelable flag set
            // in showLoadingDialog.
            it.setCancelable(isCancelable)
            it.setCanceledOnTouchOutside(isCancelable)
        }
        dialog?.window?.let {
            // Assigning attributes back goes through Window.setAttributes, which is what applies
            // the changed width and height.
            it.attributes = it.attributes.apply {
                width = DimensionUtils.dpToPx(84f)
                height = DimensionUtils.dpToPx(84f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a null text both become an empty string, which hides the label
        // below.
        val loadingTxt = arguments?.getString(ARG_LOADING_TEXT) ?: ""
        viewBinding.tvLoading.text = loadingTxt
        viewBinding.tvLoading.visibility = if (loadingTxt.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        const val ARG_LOADING_TEXT = "key_loading_text"
        val TAG: String = LoadingDialogFragment::class.java.name

        fun dismissByTag(
            fm: FragmentManager,
            tag: String = TAG
        ) {
            val loadingDialog = fm.findFragmentByTag(tag) as? LoadingDialogFragment
            // Only a fragment found under the tag, of this type and still added, is removed; in
            // any other case the call does nothing.
            if (loadingDialog?.isAdded == true) {
                // The synchronous commit ignores saved state, so the dialog is already gone when
                // this returns.
                fm.beginTransaction()
                    .remove(loadingDialog)
                    .commitNowAllowingStateLoss()
            }
        }

        fun showLoadingDialog(
            fm: FragmentManager,
            loadingText: String? = null,
            cancelable: Boolean = false,
            tag: String = TAG
        ): LoadingDialogFragment {
            val loadingFragment = LoadingDialogFragment().apply {
                // A null loadingText is stored as null and read back as an empty string in
                // onViewCreated.
                arguments = bundleOf(Pair(ARG_LOADING_TEXT, loadingText))
                isCancelable = cancelable
            }
            // The fragment is added through a plain transaction and committed synchronously, so it
            // is attached when returned. Two calls with the same tag add two dialogs, and
            // dismissByTag removes only the one that findFragmentByTag returns.
            fm.beginTransaction()
                .add(loadingFragment, tag)
                .commitNowAllowingStateLoss()
            return loadingFragment
        }
    }
}
