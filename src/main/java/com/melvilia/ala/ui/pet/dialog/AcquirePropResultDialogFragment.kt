/*
 * Dialog showing one prop earned from an ad. show puts the prop into the arguments and adds the
 * dialog. "Keep" posts the prop number through postRewardPropData and "use" posts it through
 * postPropData, both on the activity-scoped AdViewModel. Close only dismisses. Each button
 * dismisses the dialog first, then posts, so the activity receives the choice after the dialog is
 * already going away.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.common.ButtonFeedback
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutAcquirePropResultDialogFragmentBinding
import com.melvilia.ala.ui.ad.AdPropInfo
import com.melvilia.ala.ui.ad.AdViewModel
import com.belrovio.base.R

/**
 * The prop a rewarded ad earned: use it now or keep it in the bag. The choice goes to the
 * screen's AdViewModel.
 */
class AcquirePropResultDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutAcquirePropResultDialogFragmentBinding

    /**
     * Scoped to the activity, so the hosting screen observes the same instance the posts go to.
     */
    private val adViewModel: AdViewModel by activityViewModels()

    override fun getTheme() = R.style.CommonDialog

    /**
     * The width is the screen width minus the dp_56 dimension. For example, a 1080 px screen where
     * dp_56 is 168 px gives 912 px. The height wraps the content and the dialog is centered.
     */
    override fun getDialogSize() = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_56),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(R.style.DialogWindowAnimationZoom, R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAcquirePropResultDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing prop still shows the dialog, but "keep" and "use" then only dismiss it.
        val propInfo = arguments?.getParcelable<AdPropInfo>("propInfo")
        binding.propImage.loadImage(propInfo?.imageURL, size = ImageSize.M)
        // The count shown is always one.
        binding.numberBadge.text = "x1"
        binding.closeImage.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            dismissAllowingStateLoss()
        })
        binding.keepItLayout.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            dismissAllowingStateLoss()
            // The prop number is posted only when a prop was passed in.
            propInfo?.let { info -> adViewModel.postRewardPropData(info.propNumber) }
        })
        binding.useItLayout.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            dismissAllowingStateLoss()
            propInfo?.let { info -> adViewModel.postPropData(info.propNumber) }
        })
    }

    companion object {

        fun show(fm: FragmentManager, propInfo: AdPropInfo?): AcquirePropResultDialogFragment {
            return AcquirePropResultDialogFragment().also {
                it.arguments = bundleOf("propInfo" to propInfo)
                // Added under the class name as its tag. commitAllowingStateLoss lets the dialog
                // be added even after the host's state is saved, at the risk of being lost if that
                // state is restored.
                fm.beginTransaction().add(it, AcquirePropResultDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
