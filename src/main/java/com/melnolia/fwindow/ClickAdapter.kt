package com.melnolia.fwindow

import android.view.View

/**
 * Runs [action] with the captured [window] and [view], ignoring the view it is invoked with.
 */
class ClickAdapter<A>(val action: (A, View) -> Unit, val window: A, val view: View) : (View) -> Unit {

    fun handleClick(it: View) {
        action(window, view)
    }

    /**
     * Lets an instance be passed wherever a (View) -> Unit handler is expected.
     */
    override fun invoke(v: View) {
        handleClick(v)
    }
}
