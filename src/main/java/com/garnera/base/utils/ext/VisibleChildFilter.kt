/*
 * Accepts a view only when VISIBLE; INVISIBLE and GONE views are rejected.
 */
package com.garnera.base.utils.ext

import android.view.View

internal object VisibleChildFilter : (View) -> Boolean {

    override fun invoke(view: View): Boolean = view.visibility == View.VISIBLE
}
