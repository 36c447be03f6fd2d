/*
 * Shows a centred, non-cancelable envelope dialog for a pet. create stores the PetInfo in the
 * arguments and adds the fragment, onCreateView inflates the binding, and onViewCreated fills it
 * from those arguments. The close icon only dismisses the dialog, while the envelope button
 * dismisses it and then runs onConfirm, which the caller assigns on the instance that create
 * returns.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common.ButtonFeedback
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutPetEnvelopeDialogFragmentBinding
import com.belrovio.account.PetInfo

/**
 * 宠物信封弹窗
 * - 绑定布局为 layout_pet_envelope_dialog_fragment.xml
 */
class PetEnvelopeDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutPetEnvelopeDialogFragmentBinding

    /**
     * Kept only on this instance, not in the arguments, and read when the envelope button is
     * clicked rather than when the view is bound.
     */
    var onConfirm: (() -> Unit)? = null

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    override fun getDialogSize(): DialogSize {
        // Width is the screen width minus the dp_64 dimension in pixels, e.g. a 1080 px screen
        // where that dimension resolves to 192 px gives 888 px, while the height wraps the
        // content.
        val w = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(com.garnera.res.R.dimen.dp_64)
        return DialogSize(w, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutPetEnvelopeDialogFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun getPetInfo(): PetInfo {
        // Throws IllegalArgumentException when the arguments are missing or hold no PetInfo under
        // petInfo, so the fragment must come from create; each call reads the bundle again.
        return requireNotNull(arguments?.getParcelable<PetInfo>("petInfo"))
    }

    private fun bindContent() {
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            dismissAllowingStateLoss()
        })
        binding.envelopeButton.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            // Dismissal is requested before onConfirm runs, so the callback fires while the dialog
            // is already closing.
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        })

        binding.ivPetAvatar.loadImage(getPetInfo().avatarURL, size = ImageSize.L)
        binding.tvEnvelope1.text = ResourceUtils.getString(
            com.melvilia.ala.R.string.text_envelope1,
            getPetInfo().currentParent?.myName ?: ""
        )
        binding.tvEnvelope4.text = getPetInfo().nickname
    }

    companion object {

        fun create(
            fragmentManager: FragmentManager,
            petInfo: PetInfo
        ): PetEnvelopeDialogFragment {
            return PetEnvelopeDialogFragment().also {
                it.arguments = bundleOf("petInfo" to petInfo)
                // Back press and outside taps don't close it; only the two buttons do.
                it.isCancelable = false
                fragmentManager
                    .beginTransaction()
                    .add(it, PetEnvelopeDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
