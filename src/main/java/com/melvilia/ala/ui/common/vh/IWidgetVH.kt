/*
 * Provides the base RecyclerView holder for widget rows. Every hook is an empty or forwarding
 * default, so subclasses override only what they need.
 */
package com.melvilia.ala.ui.common.vh

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.AbsBaseActivity

open class IWidgetVH(val lifecycle: Lifecycle, view: View) : RecyclerView.ViewHolder(view) {

    open fun onShow() {
    }

    open fun onHide() {
    }

    open fun bind(position: Int) {
    }

    /**
     * By default the payloads are ignored and a full bind runs.
     */
    open fun bindWithPayloads(position: Int, payloads: List<Any>) {
        bind(position)
    }

    open fun onDetach() {
    }

    open fun onRecycle() {
    }

    fun getFragmentManager(): FragmentManager {
        // The cast assumes the item view's context is an AbsBaseActivity; any other context throws
        // ClassCastException.
        return (itemView.context as AbsBaseActivity).supportFragmentManager
    }

}
