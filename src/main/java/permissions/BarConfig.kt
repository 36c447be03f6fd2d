/*
 * A single hook for the rationale dialog: the text of both buttons, their click callbacks, and
 * onDialogException for a failure while showing it.
 */
package permissions

import androidx.fragment.app.FragmentActivity

/** Shows the dialog that explains a denied permission; PermissionLite is the default. */
interface BarConfig {
    fun showRequirePermissionRationaleDialog(
        activity: FragmentActivity,
        title: CharSequence?,
        message: CharSequence,
        negativeText: CharSequence,
        onNegativeClick: () -> Unit,
        positiveText: CharSequence,
        onPositiveClick: () -> Unit,
        onDialogException: () -> Unit,
    )
}
