/*
 * Adapter with at most one extra row that shows the has-more, no-more or error state and triggers
 * paging. The caller sets loadMoreCallback and reports each result through setState or
 * updateLoadState. requestLoadMore fires the callback only in HasMore, and only once until the
 * next setState clears isLoading. A load is requested when the row is bound or attached, and,
 * through PreloadWrapper, when a content row near the end attaches. Tapping the row in Error
 * switches back to HasMore, which rebinds it and requests again.
 */
package com.garnera.base.widget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.utils.setFullSpan
import com.garnera.res.R
import com.belrovio.base.databinding.LayoutLoadMoreErrorBinding
import com.belrovio.base.databinding.LayoutLoadMoreHasMoreBinding
import com.belrovio.base.databinding.LayoutLoadMoreItemBinding
import com.belrovio.base.databinding.LayoutLoadMoreNoMoreBinding
import app.common2.ResourceUtils
import state.LoadState

/**
 * loadmore adapter
 */
class LoadMoreAdapter(preloadDistance: Int = -1) : RecyclerView.Adapter<LoadMoreAdapter.LoadMoreViewHolder>() {

    private var recyclerView: RecyclerView? = null

    /**
     * Watches child attaches on the attached RecyclerView and calls requestLoadMore for rows
     * within preloadDistance of the end.
     */
    private val preloadWrapper = PreloadWrapper(preloadDistance)

    private var loadState: LoadState = LoadState.None
    /**
     * Set when the callback fires and cleared only by setState, so repeated binds, attaches and
     * preload hits produce one request per page.
     */
    private var isLoading = false
    var loadMoreCallback: (() -> Unit)? = null
        set(value) {
            field = value
        }

    init {
        preloadWrapper.preloadCallback = {
            requestLoadMore()
        }
    }

    fun requestLoadMore() {
        if (loadState != LoadState.HasMore || isLoading) {
            return
        }
        isLoading = true
        loadMoreCallback?.invoke()
    }

    fun setState(state: LoadState = LoadState.None) {
        isLoading = false
        // Row 0 is the adapter's only position. Leaving None inserts it, moving between visible
        // states rebinds it, and returning to None removes it. None to None sends no notify for a
        // row that does not exist.
        when (state) {
            LoadState.HasMore -> {
                if (loadState == LoadState.None) {
                    loadState = state
                    notifyItemInserted(0)
                } else {
                    loadState = state
                    notifyItemChanged(0)
                }
            }
            LoadState.NoMore -> {
                if (loadState == LoadState.None) {
                    loadState = state
                    notifyItemInserted(0)
                } else {
                    loadState = state
                    notifyItemChanged(0)
                }
            }
            LoadState.Error -> {
                if (loadState == LoadState.None) {
                    loadState = state
                    notifyItemInserted(0)
                } else {
                    loadState = state
                    notifyItemChanged(0)
                }
            }
            LoadState.None -> {
                if (loadState != LoadState.None) {
                    loadState = state
                    notifyItemRemoved(0)
                }
            }
        }
    }

    /**
     * hasMore takes priority over withNoMore; false and false removes the row instead of showing
     * the no-more text.
     */
    fun updateLoadState(hasMore: Boolean, withNoMore: Boolean = false) {
        if (hasMore) {
            setState(LoadState.HasMore)
        } else if (withNoMore) {
            setState(LoadState.NoMore)
        } else {
            setState(LoadState.None)
        }
    }

    // loadmoreadapter最多只有一个item
    override fun getItemCount(): Int {
        return if (loadState == LoadState.None) 0 else 1
    }

    /**
     * Colors and texts are read at bind time, so changes show only on rows bound afterwards.
     */
    var noMoreTextColor = Color.parseColor("#66FFFFFF")
    var noMoreText = ResourceUtils.getString(R.string.text_no_more_data)

    var errorTextColor = Color.parseColor("#90FF0000")
    var errorText = ResourceUtils.getString(R.string.text_load_fail_retry)

    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {
        val binding = holder.viewBinding
        val inflater = LayoutInflater.from(binding.root.context)
        // The container is cleared and refilled on every bind, so a reused holder never keeps the
        // layout of an earlier state.
        binding.root.removeAllViews()
        when (loadState) {
            LoadState.HasMore -> {
                LayoutLoadMoreHasMoreBinding.inflate(inflater, binding.root, true)
                // Binding the HasMore layout also asks for the next page; this is how a retry from
                // Error reaches the callback after notifyItemChanged.
                requestLoadMore()
            }
            LoadState.NoMore -> {
                val noMoreBinding = LayoutLoadMoreNoMoreBinding.inflate(inflater, binding.root, true)
                noMoreBinding.tvTips.setTextColor(noMoreTextColor)
                noMoreBinding.tvTips.text = noMoreText
            }
            LoadState.Error -> {
                val errorBinding = LayoutLoadMoreErrorBinding.inflate(inflater, binding.root, true)
                errorBinding.tvTips.setTextColor(errorTextColor)
                errorBinding.tvTips.text = errorText
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder {
        val binding = LayoutLoadMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadMoreViewHolder(binding).apply {
            itemView.setOnClickListener {
                // Clicks act only in Error: switching to HasMore clears isLoading and rebinds row
                // 0, and that bind calls requestLoadMore.
                if (loadState == LoadState.Error) {
                    setState(LoadState.HasMore)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this@LoadMoreAdapter.recyclerView = recyclerView
        // Preloading depends on this call; without it, requests come only from this row's own bind
        // and attach.
        preloadWrapper.attachToRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: LoadMoreViewHolder) {
        holder.setFullSpan()
        // Covers a row that re-enters the window without being rebound; the guard in
        // requestLoadMore keeps this from repeating a pending request.
        requestLoadMore()
    }

    class PreloadWrapper(private val preloadDistance: Int = -1) : View.OnAttachStateChangeListener {
        private var recyclerView: RecyclerView? = null

        fun attachToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            recyclerView.addOnAttachStateChangeListener(this)
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
        }

        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * When the RecyclerView leaves the window, preload checks stop and the RecyclerView is
         * handed to detachCallback.
         */
        override fun onViewDetachedFromWindow(v: View) {
            recyclerView?.let {
                it.removeOnChildAttachStateChangeListener(childAttachListener)
                detachCallback?.invoke(it)
            }
        }

        private val childAttachListener: RecyclerView.OnChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val nearEnd = isItemNearEnd(view)
                if (nearEnd) {
                    preloadCallback?.invoke()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        }

        private fun isItemNearEnd(view: View): Boolean {
            val recycler = recyclerView ?: return false
            val adapter = recycler.adapter ?: return false
            val itemCount = adapter.itemCount
            val holder = recycler.findContainingViewHolder(view)
            // This adapter's own rows are skipped, so only content rows trigger preloading; a view
            // with no holder returns false.
            if (holder != null && holder !is LoadMoreViewHolder) {
                val position = holder.absoluteAdapterPosition
                // Example: with itemCount 20 and preloadDistance 3, position 17 gives 3 and
                // preloads, but position 16 gives 4 and does not. With the default -1 the test
                // never passes, because the difference is at least 1.
                return itemCount > 0 && itemCount - position <= preloadDistance
            }
            return false
        }

        var detachCallback: ((RecyclerView) -> Unit)? = null

        var preloadCallback: (() -> Unit)? = null
    }

    class LoadMoreViewHolder(val viewBinding: LayoutLoadMoreItemBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
