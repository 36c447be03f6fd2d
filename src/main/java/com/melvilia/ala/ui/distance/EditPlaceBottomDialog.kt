/*
 * Shows a full-screen dialog anchored at the bottom that offers edit, delete and cancel for one
 * place. The host assigns onMapClick and onDeleteClick before showing it. Each action runs its
 * callback, skipping it if null, and then dismisses.
 */
package com.melvilia.ala.ui.distance

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.res.R
import com.melvilia.ala.databinding.DialogEditAddressViewBinding
import app.common2.ResourceUtils

class EditPlaceBottomDialog : AbsBaseDialogFragment() {
    private lateinit var binding: DialogEditAddressViewBinding

    /**
     * Set by the host before show; these are plain fields, so they are not saved in the fragment's
     * arguments or state.
     */
    var onMapClick: (() -> Unit)? = null

    var onDeleteClick: (() -> Unit)? = null


    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(
            0,
            ResourceUtils.getColor(R.color.white),
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
        )
    /**
     * Matches the parent in both dimensions, with gravity at the bottom.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogEditAddressViewBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sflCancel.setOnClickListener { dismiss() }
        // The callback runs before dismiss, so the host opens its map dialog while this one is
        // still attached.
        binding.tvEdit.setOnClickListener {
            onMapClick?.invoke()
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            onDeleteClick?.invoke()

            dismiss()
        }
        // Tapping binding.view dismisses without invoking either callback.
        binding.view.setOnClickListener { dismiss() }
    }
}
