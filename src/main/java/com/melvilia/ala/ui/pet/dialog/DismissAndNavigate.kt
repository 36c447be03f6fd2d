/*
 * A callback with no arguments that clears the button's loading state, dismisses the dialog, and
 * routes to the main screen only for Approve.
 */
package com.melvilia.ala.ui.pet.dialog

import app.pet.api.AdoptDecision
import android.content.Intent
import com.garnera.base.widget.LoadingButton
import com.alibaba.android.arouter.launcher.ARouter

class DismissAndNavigate(
    private val button: LoadingButton,
    private val fragment: EndAdoptDialogFragment,
    private val decision: AdoptDecision,
) : () -> Unit {
    override fun invoke() {
        button.setLoading(false)
        // Allowing state loss avoids the exception a plain dismiss throws once the host's state is
        // already saved.
        fragment.dismissAllowingStateLoss()
        // After an approval, go back to the existing main screen
        if (decision == AdoptDecision.Approve) {
            ARouter.getInstance()
                .build("/app/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation()
        }
    }
}
