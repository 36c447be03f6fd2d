/*
 * Shows a centred, zoom-animated dialog telling the user an ad failed to load, with a close icon
 * and a retry area. Both actions dismiss the dialog, but only retry then runs dismissCallback, so
 * closing with the icon never triggers it. The show launcher sets the callback on the instance
 * before adding it. The callback lives only in a field and not in the arguments, so a fragment
 * recreated by the system starts with it null.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutAdLoadFailDialogFragmentBinding
import com.belrovio.base.R
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils

class AdLoadFailDialogFragment : AbsBaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutAdLoadFailDialogFragmentBinding

    /**
     * Invoked after the retry button has dismissed the dialog.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun getTheme() = R.style.CommonDialog

    /**
     * Width is the screen width minus the dp_56 dimension. For example, a 1080 px screen with that
     * dimension resolving to 168 px gives a 912 px dialog, centred, with height wrapping content.
     */
    override fun getDialogSize() = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_56),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutAdLoadFailDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeImage.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.retryLayout.setOnClickListener(DebouncedClickListener {
            // Dismissal is requested before the callback runs, so whatever the callback shows next
            // does not sit under this dialog.
            dismissAllowingStateLoss()
            dismissCallback?.invoke()
        })
    }

    companion object AdLoadFailLauncher {

        fun show(fm: FragmentManager, callback: (() -> Unit)? = null) {
            val dialog = AdLoadFailDialogFragment()
            dialog.dismissCallback = callback
            // commitAllowingStateLoss only schedules the transaction, so the dialog is not yet
            // attached when show returns. It does not throw if the host state is already saved.
            fm.beginTransaction().add(dialog, AdLoadFailDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
