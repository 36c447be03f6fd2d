/*
 * A full-screen, bottom-anchored dialog that hosts the primary-location list from
 * AddAddressAdapter. Its view binding is created in onCreateView and used in onViewCreated, where
 * the adapter is built and wired. A place chosen through the adapter's map flow is forwarded to
 * this dialog's onPlaceSelected, and the dialog then closes. Tapping the background view or the
 * close icon only dismisses the dialog and fires no callback.
 */
package com.melvilia.ala.ui.distance

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.ResourceUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.FragmentUiConfig.Style
import com.garnera.res.R
import com.melvilia.ala.databinding.DialogAddAddressViewBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo

class AddAddressDialog(
    activity: FragmentActivity? = null,
) : AbsBaseDialogFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var binding: DialogAddAddressViewBinding

    var onPlaceSelected: ((WidgetPlaceInfo) -> Unit)? = null
    private var adapter: AddAddressAdapter? = null
    private var hostActivity: Activity? = activity

    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            statusBarColor = 0,
            navigationBarColor = ResourceUtils.getColor(R.color.white),
            statusBarStyle = Style.Light,
            navigationBarStyle = Style.Light,
            true,
            false
        )
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            gravity = Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogAddAddressViewBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the host activity's fragment manager, so the map dialog it opens is
        // shown from the activity. If the fragment is not attached to a FragmentActivity, the
        // adapter stays null and the list shows nothing.
        adapter = activity?.supportFragmentManager?.let { AddAddressAdapter(it) }
        binding.rvPlace.adapter = adapter
        binding.rvPlace.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The place is forwarded first and the dialog dismissed second, so the caller receives the
        // place while this dialog still exists.
        adapter?.onPlaceSelected = {
            onPlaceSelected?.invoke(it)
            dismiss()
        }
        binding.view.setOnClickListener {
            onCancelClick(it)
        }
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
