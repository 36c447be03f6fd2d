/*
 * Sets the view's width to ratio times its measured height, for example 0.5625 × 1600 = 900, and
 * then makes the binding's render container visible.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.view.View
import com.garnera.base.utils.ext.setWidth
import com.melvilia.ala.databinding.LayoutPinPermissionDialogFragmentBinding

internal class PreDrawRunnable(
    private val view: View,
    private val ratio: Float,
    private val binding: LayoutPinPermissionDialogFragmentBinding
) : Runnable {
    override fun run() {
        view.setWidth(
            (ratio * view.measuredHeight).toInt()
        )

        binding.renderViewContainer.visibility = View.VISIBLE
    }

}
