/*
 * Adds and removes DialogFragments through immediate transactions that allow state loss.
 */
package app.common2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogHelper {
    inline fun <reified T : DialogFragment> removeExistingDialog(fm: FragmentManager) {
        fm.fragments.firstOrNull {
            // Exact class match: subclasses of T stay, and only the first match is removed.
            it.isAdded && it::class.java == T::class.java
        }?.let {
            fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
    }

    inline fun <reified T : DialogFragment> showDialogFragment(
        fm: FragmentManager,
        args: Bundle = Bundle.EMPTY,
        cancelable: Boolean = true,
    ): T = T::class.java.newInstance().apply {
        arguments = args
        isCancelable = cancelable
        fm.beginTransaction()
            .add(this, this::class.java.name)
            .commitNowAllowingStateLoss()
    }
}
