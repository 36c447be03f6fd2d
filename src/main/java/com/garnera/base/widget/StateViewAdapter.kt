/*
 * Shows a single placeholder row in a RecyclerView for a loading, empty, message or custom state.
 * Each show method replaces the one held State and calls notifyDataSetChanged, so getItemCount
 * switches between 0 and 1. onBindViewHolder then renders that State into the StateView, and in
 * non-loading states a tap calls retryCallback.
 */
package com.garnera.base.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.res.R
import app.logging.Logger
import app.foundation.getApplication

class StateViewAdapter(
    private val matchParent: Boolean = false,
    @FontRes val fontId: Int? = null
) : RecyclerView.Adapter<StateViewAdapter.StateViewHolder>() {

    /**
     * Null means no row. clearState and every show method replace it as a whole rather than
     * editing it.
     */
    private var state: State? = null
    /**
     * Read at tap time, so assigning a new callback takes effect without rebinding.
     */
    var retryCallback: (() -> Unit)? = null
    fun clearState() {
        state = null
        notifyDataSetChanged()
    }

    fun showEmpty() {
        // The empty text comes from application resources, so it needs no view context.
        state =
            State(isLoading = false, title = getApplication().getString(R.string.text_empty))
        notifyDataSetChanged()
    }

    fun showMessage(message: String?) {
        state = State(title = message)
        notifyDataSetChanged()
    }

    fun showLoading() {
        state = State(isLoading = true)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        // Applied before the null check, so the row fills the RecyclerView on every bind when
        // matchParent is set.
        if (matchParent) {
            holder.stateView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // With no state, the view is left as it was inflated.
        val state = state ?: return
        if (state.isLoading) {
            holder.stateView.showLoading()
        } else {
            holder.stateView.showContent(state.title, state.desc, state.icon)
            holder.stateView.setFontStyle(fontId)
            holder.stateView.setOnDebouncedClickListener {
                retryCallback?.invoke()
            }
        }
    }

    // A single state item is shown only while a state is set.
    override fun getItemCount(): Int = if (state == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        return StateViewHolder(
            LayoutInflater.from(parent.context).inflate(com.belrovio.base.R.layout.item_state_view, parent, false)
        )
    }

    override fun onViewAttachedToWindow(holder: StateViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // In a staggered grid, the state row spans every column instead of sitting in one.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    fun showState(
        @StringRes title: Int? = null, titleStr: String? = null,
        @StringRes desc: Int? = null, descStr: String? = null,
        @DrawableRes icon: Int? = null,
    ) {
        Logger.e("StateViewAdapter", "setState")
        // A resource id wins over its String partner: title = R.string.x with titleStr = "y" shows
        // the text of x. When both are null, the field stays null.
        state = State(
            false, title = if (title != null) getApplication().getString(title) else titleStr,
            desc = if (desc != null) getApplication().getString(desc) else descStr, icon = icon
        )
        notifyDataSetChanged()
    }

    data class State(
        val isLoading: Boolean = false,
        val title: String? = null,
        val desc: String? = null,
        @DrawableRes val icon: Int? = null,
    )

    class StateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        val stateView: StateView = itemView.findViewById(com.belrovio.base.R.id.stateView)
    }

}
