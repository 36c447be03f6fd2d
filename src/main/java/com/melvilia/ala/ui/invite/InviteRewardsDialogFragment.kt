/*
 * Shows a dialog that cannot be cancelled, lists invite gifts in a grid, and reports when the user
 * confirms. show() stores the gift list as an array in the arguments under ARG_ITEM_KEY and adds
 * the fragment with its class name as the tag. After the view is created, setupViews reads the
 * gifts back through getGifts and builds the grid. The confirm button calls onConfirm and then
 * dismisses the dialog. dismissByTag looks the dialog up by the same class-name tag.
 */
package com.melvilia.ala.ui.invite

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogInviteRewardsBinding
import com.melvilia.ala.ui.pet.model.InviteGift
import com.blankj.utilcode.util.ScreenUtils

class InviteRewardsDialogFragment : AbsBaseDialogFragment() {

    companion object {

        const val ARG_ITEM_KEY = "key_item"

        fun show(
            fragmentManager: FragmentManager,
            items: List<InviteGift>,
        ): InviteRewardsDialogFragment {
            val dialog = InviteRewardsDialogFragment().apply {
                // The list is stored as an array so that getGifts can read it back as a Parcelable
                // array under the same key.
                this.arguments = bundleOf(ARG_ITEM_KEY to items.toTypedArray())
            }
            // commitAllowingStateLoss does not throw if state has already been saved, but the add
            // runs later, so the returned dialog may not be attached yet.
            fragmentManager.beginTransaction()
                .add(dialog, InviteRewardsDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return dialog
        }

        fun dismissByTag(
            fm: FragmentManager,
            tag: String = InviteRewardsDialogFragment::class.java.name,
        ) {
            // Returns without doing anything when no fragment has the tag or the fragment found is
            // a different type.
            val f = fm.findFragmentByTag(tag) as? InviteRewardsDialogFragment ?: return
            if (f.isAdded) {
                // commitNow runs the removal at once, so a lookup right after this call no longer
                // finds the fragment.
                fm.beginTransaction()
                    .remove(f)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    var onConfirm: (() -> Unit)? = null

    private lateinit var binding: DialogInviteRewardsBinding

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    override fun getDialogSize(): DialogSize {
        // The dialog spans the full screen width and is centred, and its height follows its
        // content.
        return DialogSize(
            width = ScreenUtils.getScreenWidth(),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogInviteRewardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun getGifts(): Array<InviteGift>? {
        // The typed getter is used only above API 33; otherwise the untyped getter runs and the
        // result is copied into a gift array. Returns null without arguments or without the key.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArray(ARG_ITEM_KEY, InviteGift::class.java)
        } else {
            arguments?.getParcelableArray(ARG_ITEM_KEY)?.filterIsInstance<InviteGift>()?.toTypedArray()
        }
    }

    fun setupViews() {
        // Back presses and taps outside do not close the dialog, so the tvGet button is the only
        // way to dismiss it.
        isCancelable = false
        val f = binding
        getGifts()?.let { gifts ->
            val spanCount = if (gifts.size <= 4) gifts.size else 4
            f.rcv.layoutManager = GridLayoutManager(context, spanCount)
            f.rcv.adapter = InviteRewardsAdapter(gifts.asList())
        }

        // onConfirm runs before dismiss, so the callback still sees the dialog attached.
        f.tvGet.setOnDebouncedClickListener {
            onConfirm?.invoke()
            dismiss()
        }
    }
}
