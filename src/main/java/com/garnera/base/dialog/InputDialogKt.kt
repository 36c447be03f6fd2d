/*
 * Shows an InputDialogFragment configured by the caller's lambda, passing the Builder inside its
 * arguments and tagging it with the class name; the Fragment and activity extensions only default
 * to the child or support manager.
 */
package com.garnera.base.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun showInputDialog(
    fm: FragmentManager,
    block: InputDialogFragment.Builder.() -> Unit,
) {
    val builder = InputDialogFragment.Builder().apply(block)
    InputDialogFragment().apply {
        arguments = bundleOf("params" to builder)
    }.also {
        // Committing with state loss allowed avoids an exception when the host has already saved
        // its state.
        fm.beginTransaction().add(it, InputDialogFragment::class.java.name).commitAllowingStateLoss()
    }
}

fun Fragment.showInputDialogFromFragment(
    fm: FragmentManager = this.childFragmentManager,
    block: InputDialogFragment.Builder.() -> Unit,
) {
    showInputDialog(fm, block)
}

fun FragmentActivity.showInputDialogFromActivity(
    fm: FragmentManager = this.supportFragmentManager,
    block: InputDialogFragment.Builder.() -> Unit,
) {
    showInputDialog(fm, block)
}
