/*
 * Adapter for a ViewPager2 banner that loops endlessly. It reports a huge virtual item count and
 * maps each virtual position to a real item with modulo. A self-reposting runnable moves the pager
 * one page every loopInterval ms in the sign of direction. Touch down stops it, touch up or cancel
 * restarts it, and lifecycle resume and pause do the same. Page selections and clicks are reported
 * with real positions. startAutoScroll does nothing until setItems has supplied at least two
 * items.
 */
package com.melvilia.ala.ui.main.tab.discovery

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.discovery.parser.ScrollBannerListener
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getRecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutBannerImageItemViewBinding
import com.melvilia.ala.ui.common.model.ScrollBannerItem
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import pager.setScrollDuration

@SuppressLint("ClickableViewAccessibility")
internal class ScrollBannerAdapter(
    lifecycle: Lifecycle,
    private val viewPager: ViewPager2,
    private val loopInterval: Long = 3000L,
    private val direction: Int = 1,
) : RecyclerView.Adapter<ScrollBannerImageItemViewHolder>(), LifecycleEventObserver {

    private val items = mutableListOf<ScrollBannerItem>()
    private var realItemCount = 0
    var itemClickListener: ScrollBannerListener? = null

    // Virtual item count used for endless looping
    private var itemCount = 0

    /**
     * Reposts itself after each page change and stops once computeNextPosition reports an edge
     * with -1.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            val nextPosition = computeNextPosition()
            if (nextPosition == -1) {
                stopAutoScroll()
            } else {
                viewPager.setCurrentItem(nextPosition, true)
                viewPager.postDelayed(this, loopInterval)
            }
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pageSelectedListener?.invoke(realPosition(position))
        }
    }

    /**
     * Moves one page forward when direction is positive and one page back otherwise. It returns -1
     * at the end of the virtual range.
     */
    private fun computeNextPosition(): Int {
        if (isAtEdge()) return -1

        val current = getCurrentPosition()
        return if (direction > 0) current + 1 else current - 1
    }

    private fun getCurrentPosition() = viewPager.currentItem

    override fun getItemCount(): Int = itemCount

    private fun getItem(position: Int) = items[realPosition(position)]

    init {
        lifecycle.addObserver(this)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        viewPager.setScrollDuration(500)
        viewPager.getRecyclerView().addOnItemTouchListener(object :
            androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: androidx.recyclerview.widget.RecyclerView,
                e: android.view.MotionEvent
            ): Boolean {
                when (e.action) {
                    android.view.MotionEvent.ACTION_DOWN -> stopAutoScroll()
                    android.view.MotionEvent.ACTION_UP,
                    android.view.MotionEvent.ACTION_CANCEL -> startAutoScroll()
                }
                // Returns the default result, so touches are only observed and never taken from
                // the pager.
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }

    var pageSelectedListener: ((Int) -> Unit)? = null


    /**
     * Example: with 3 items, virtual position 7 maps to item 1.
     */
    fun realPosition(position: Int): Int =
        if (realItemCount == 0) 0 else position % realItemCount

    private fun setRealItemCount(count: Int) {
        realItemCount = count
        // Rounds Int.MAX_VALUE down to a multiple of count, so every real item appears equally
        // often and the last virtual position maps to count - 1. Example: count 3 gives
        // 2147483646.
        itemCount = if (count == 0) 0 else MAX_ITEM_COUNT - (MAX_ITEM_COUNT % count)
    }

    /**
     * Forward scrolling stops at the last virtual position, and backward scrolling stops at 0.
     */
    private fun isAtEdge(): Boolean {
        val pos = getCurrentPosition()
        return (direction > 0 && pos >= itemCount - 1) ||
                (direction <= 0 && pos <= 0)
    }

    override fun onBindViewHolder(holder: ScrollBannerImageItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.imageView.loadImage(
            url = item.imageURL,
            size = ImageSize.XL,
            cornerType = CornerType.ALL
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScrollBannerImageItemViewHolder {
        val binding = LayoutBannerImageItemViewBinding.inflate(
            parent.getInflater(),
            parent,
            false
        )

        val holder = ScrollBannerImageItemViewHolder(binding)
        // Reads layoutPosition at click time because holders are recycled across positions;
        // NO_POSITION clicks are ignored.
        binding.root.setOnClickListener(DebouncedClickListener {
            holder.layoutPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                itemClickListener?.onItemClick(realPosition(position), getItem(position))
            }
        })
        return holder
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startAutoScroll()
            Lifecycle.Event.ON_PAUSE -> stopAutoScroll()
            Lifecycle.Event.ON_DESTROY -> {
                viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * Rounds the midpoint down to a multiple of realItemCount, so the pager lands on real item 0
     * without animating. Example: 2 items give 1073741822. realItemCount must be nonzero here, or
     * the modulo divides by zero.
     */
    fun jumpToCenter() {
        val center = itemCount / 2
        viewPager.setCurrentItem(center - center % realItemCount, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: MutableList<ScrollBannerItem>?) {
        // List == compares contents, so an equal list skips the full rebind.
        if (newItems == items) {
            return
        }
        // The counts are updated before the rebind, so getItemCount and realPosition already use
        // the new size.
        setRealItemCount(newItems?.size ?: 0)
        items.clear()
        if (!newItems.isNullOrEmpty()) {
            items.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    fun startAutoScroll() {
        if (realItemCount <= 1) return
        // Posting waits for pending pager work to finish. Removing the callback first keeps at
        // most one runnable queued, so repeated starts do not speed up the scrolling.
        viewPager.post {
            if (isAtEdge()) {
                jumpToCenter()
            }
            viewPager.removeCallbacks(autoScrollRunnable)
            viewPager.postDelayed(autoScrollRunnable, loopInterval)
        }
    }

    fun stopAutoScroll() {
        viewPager.removeCallbacks(autoScrollRunnable)
    }

    companion object {
        private const val MAX_ITEM_COUNT = Int.MAX_VALUE
    }
}
