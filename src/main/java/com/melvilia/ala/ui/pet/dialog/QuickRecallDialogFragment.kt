/*
 * Shows a full-screen quick-recall dialog for a Pet, offering the recall prop configured for that
 * pet's breed. create puts the Pet in the arguments and commits the add synchronously.
 * onViewCreated then resolves the prop from the app config once and uses that snapshot for the
 * image, the price and the coin button. Tapping the root or the close icon just dismisses the
 * dialog, while the coin button dismisses it and hands the prop to onSelect.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.config.AppViewModel
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.databinding.LayoutQuickRecallDialogBinding
import com.belrovio.account.Pet
import com.belrovio.core.model.QuickRecallPetProp

/**
 * 快速召回弹窗
 */
class QuickRecallDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutQuickRecallDialogBinding

    /**
     * Read at click time, so it can be assigned after create returns even if the view is already
     * bound by then.
     */
    var onSelect: ((QuickRecallPetProp) -> Unit)? = null

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonFullDialog
    }

    override fun getDialogStyle(): FragmentUiConfig? {
        // Zero colours leave both system bars transparent over the full-screen content.
        return FragmentUiConfig(
            statusBarColor = 0,
            navigationBarColor = 0,
            statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarStyle = FragmentUiConfig.Style.Light,
            fullScreen = true,
            fitsSystemWindows = true
        )
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutQuickRecallDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private val pet: Pet get() = requireNotNull(arguments?.getParcelable<Pet>("pet"))

    private fun bindContent() {
        // Taps that reach the root, outside any child that handles its own clicks, close the
        // dialog.
        binding.root.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        // The getter re-reads the config on every access, so one snapshot keeps the click handler,
        // image and price in agreement.
        val recallProp = this.recallProp
        binding.sllCoin.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            // With no configured prop the button only dismisses, and onSelect is not called.
            recallProp?.let {
                onSelect?.invoke(it)
            }
        })

        binding.ivImage.loadImage(recallProp?.imageURL, size = ImageSize.L)
        // A missing prop shows a price of 0.
        binding.tvCoin.text = (recallProp?.price ?: 0).toString()
    }

    private val recallProp: QuickRecallPetProp?
        get() = AppViewModel.getAppConfigInfo()?.quickRecallPetProps?.get(pet.petBreed)

    companion object {
        fun create(fragmentManager: FragmentManager, pet: Pet): QuickRecallDialogFragment {
            return QuickRecallDialogFragment().also {
                it.arguments = bundleOf("pet" to pet)
                fragmentManager
                    .beginTransaction()
                    .add(it, QuickRecallDialogFragment::class.java.name)
                    .commitNowAllowingStateLoss()
            }
        }
    }
}
