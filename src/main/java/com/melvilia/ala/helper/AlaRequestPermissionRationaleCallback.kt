/*
 * Shows a permission-rationale confirm dialog through the activity's fragment manager and ties its
 * cleanup to the activity lifecycle. The caller's negative and positive callbacks go straight to
 * the dialog as its cancel and confirm handlers. onDialogException is invoked in two cases: when
 * the activity fails the isAtLeastCreated check before showing, and when the dialog is still added
 * at ON_DESTROY.
 */
package com.melvilia.ala.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.utils.ext.isAtLeastCreated
import permissions.BarConfig

internal class AlaRequestPermissionRationaleCallback : BarConfig {
    override fun showRequirePermissionRationaleDialog(
        activity: FragmentActivity,
        title: CharSequence?,
        message: CharSequence,
        negativeText: CharSequence,
        onNegativeClick: () -> Unit,
        positiveText: CharSequence,
        onPositiveClick: () -> Unit,
        onDialogException: () -> Unit
    ) {
        // On this early return no dialog is created and no observer is added, so neither click
        // callback can fire; onDialogException is the caller's only signal.
        if (!activity.isAtLeastCreated) {
            onDialogException()
            return
        }

        val fm = activity.supportFragmentManager
        // A null title is replaced by an empty string before it reaches the dialog.
        val dialog = SystemDialogFragment.show(
            fm,
            title = title ?: "",
            message = message,
            cancelText = negativeText,
            onCancel = onNegativeClick,
            confirmText = positiveText,
            onConfirm = onPositiveClick
        )
        val lifecycle = activity.lifecycle
        // The observer captures the dialog returned by show. It acts only on ON_DESTROY; every
        // other event falls through the empty else branch.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // The observer removes itself before anything else, so its destroy
                        // handling runs at most once.
                        source.lifecycle.removeObserver(this)
                        // A dialog still attached when the activity is destroyed counts as a
                        // failure. The failure is reported before the dismiss.
                        if (dialog.isAdded) {
                            onDialogException()
                            dialog.dismissAllowingStateLoss()
                        }
                    }

                    else -> {}
                }
            }
        })
    }
}
