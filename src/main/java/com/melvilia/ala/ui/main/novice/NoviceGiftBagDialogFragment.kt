/*
 * Shows a full-width dialog that cannot be cancelled, listing novice gift bag items side by side
 * with one button to collect them. The companion show puts the items in the fragment arguments and
 * adds the fragment in a transaction. Once the view exists, setupViews reads the items back
 * through getItems and hands them to NoviceGiftAdapter. The caller sets onConfirm on the returned
 * instance, and the button runs it before dismissing.
 */
package com.melvilia.ala.ui.main.novice

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.DialogNoviceGiftBagBinding
import com.melvilia.ala.ui.pet.model.NoviceGiftBagItem

class NoviceGiftBagDialogFragment : AbsBaseDialogFragment() {
    companion object {
        const val ITEM_KEY = "key_item"
        fun show(fragmentManager: FragmentManager, items: List<NoviceGiftBagItem>): NoviceGiftBagDialogFragment {
            val fragment = NoviceGiftBagDialogFragment().apply {
                arguments = bundleOf(ITEM_KEY to items)
            }
            fragmentManager.beginTransaction()
                .add(fragment, NoviceGiftBagDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }
    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    lateinit var binding: DialogNoviceGiftBagBinding
    override fun getDialogSize(): DialogSize {
        return DialogSize(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNoviceGiftBagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Back presses and outside touches cannot close the dialog, so in this code it closes
        // through the tvGet click handler.
        isCancelable = false
        binding.rcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // If the arguments are missing, the adapter gets an empty list, so the dialog still opens
        // but has no rows.
        binding.rcv.adapter = NoviceGiftAdapter(getItems() ?: emptyList())

        binding.tvGet.setOnDebouncedClickListener {
            // onConfirm runs before dismiss; if it was never set, the click only dismisses.
            onConfirm?.invoke()
            dismiss()
        }
    }

    private fun getItems(): List<NoviceGiftBagItem>? {
        // Above TIRAMISU the overload that takes a class is used; otherwise the older call is
        // used, and its element type comes from the declared return type.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(ITEM_KEY, NoviceGiftBagItem::class.java)
        } else {
            arguments?.getParcelableArrayList(ITEM_KEY)
        }
    }
}
