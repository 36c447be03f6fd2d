/*
 * Shows a non-cancelable update prompt. Its description comes from an AppUpdateInfo parcelable
 * passed through the arguments, and its description text can hold clickable links. Launcher.show
 * removes any added instance under the same tag and adds the new one in a single transaction, so a
 * repeat call replaces the shown dialog instead of stacking a second one. The confirm button opens
 * the market or a web fallback, and nothing in this class dismisses the dialog.
 */
package com.melvilia.ala.ui.settings.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common.MarketLauncher
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutAppUpdateDialogFragmentBinding
import com.belrovio.core.model.AppUpdateInfo

class AppUpdateDialogFragment : AbsBaseDialogFragment() {
    companion object Launcher {
        private val tagName: String = AppUpdateDialogFragment::class.java.name

        fun show(fm: FragmentManager, appUpdateInfo: AppUpdateInfo) {
            fm.beginTransaction().let { ft ->
                fm.findFragmentByTag(tagName)?.takeIf { it.isAdded }?.let {
                    ft.remove(it)
                }
                val fragment = AppUpdateDialogFragment().apply {
                    arguments = bundleOf(
                        "appUpdateInfo" to appUpdateInfo,
                    )
                }
                ft.add(fragment, tagName)
                ft.commitAllowingStateLoss()
            }
        }
    }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun getDialogSize(): DialogSize =
        DialogSize(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )

    override fun getWindowAnimations(): WindowAnimations =
        WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )

    /**
     * This is null when the arguments or the parcelable are absent. In that case the description
     * text below is set to null, and the TextView shows nothing.
     */
    private val appUpdateInfo: AppUpdateInfo? by lazy { arguments?.getParcelable<AppUpdateInfo>("appUpdateInfo") }

    private lateinit var binding: LayoutAppUpdateDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutAppUpdateDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        setupViews()
    }

    private fun setupViews() {
        binding.descText.apply {
            text = appUpdateInfo?.getDescText()
            // This makes any clickable spans in the description respond to taps. Plain text is not
            // affected.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Unlike the review dialog, confirm does not dismiss this one, so the prompt stays up
        // after the market opens.
        binding.confirmLayout.setOnClickListener(DebouncedClickListener {
            MarketLauncher.openInMarketOrWeb()
        })
    }
}
