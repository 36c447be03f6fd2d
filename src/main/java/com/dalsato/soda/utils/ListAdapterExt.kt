/*
 * Extension helpers for RecyclerView adapters and layout managers: diffing on a coroutine thread
 * pool, full-row span overrides for grids, finding the sub-adapter that owns a global
 * ConcatAdapter position, null-safe item access and list copies, scrolling with a pixel offset,
 * and a suspending list submission. Each function stands alone and they share no state.
 */
package com.dalsato.soda.utils

import android.view.View
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sqrt

/**
 * The builder's background executor is replaced with Dispatchers.Default's thread pool, so the
 * diffing that AsyncDifferConfig feeds runs there.
 */
fun <T> DiffUtil.ItemCallback<T>.createAsyncDifferConfig(): AsyncDifferConfig<T> =
    AsyncDifferConfig.Builder(this)
        .setBackgroundThreadExecutor(Dispatchers.Default.asExecutor())
        .build()

fun GridLayoutManager.applySpanSizeRange(
    range: (Int) -> Boolean,
) {
    // The lookup and span count are captured once, so a later spanCount change is not seen.
    // Calling this twice chains the overrides. Example: with spanCount 3 and range { it == 0 },
    // position 0 spans 3 and the others use the earlier lookup.
    val oldLookup = spanSizeLookup
    val spanCount = this.spanCount
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (range(position)) spanCount else oldLookup.getSpanSize(position)
        }
    }
}

fun ConcatAdapter.findAdapterForPosition(
    position: Int,
): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
    // Example: sub-adapters of 2 and 5 items with position 4. The first gives 4 >= 2, so the
    // position becomes 2. The second gives 2 < 5, so it is returned. A negative position or one
    // past the total returns null.
    var adjustedPosition = position
    for (subAdapter in adapters) {
        if (adjustedPosition >= subAdapter.itemCount) {
            adjustedPosition -= subAdapter.itemCount
        } else if (adjustedPosition >= 0) {
            return subAdapter
        } else {
            break
        }
    }
    return null
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.getItemAt(position: Int): T? =
    currentList.getOrNull(position)

val <T : Any> ListAdapter<T, *>.isEmpty
    get() = itemCount == 0

val RecyclerView.Adapter<*>.isEmpty
    get() = itemCount == 0

val <T : Any> ListAdapter<T, *>.isNotEmpty
    get() = itemCount != 0

val RecyclerView.Adapter<*>.isNotEmpty
    get() = itemCount != 0


val <T : Any> ListAdapter<T, *>.currentListAsList
    get() = currentList.toList()

val <T : Any> ListAdapter<T, *>.currentListAsMutableList
    get() = currentList.toMutableList()

/**
 * Does nothing unless the layout manager is a LinearLayoutManager or a subclass such as
 * GridLayoutManager.
 */
fun RecyclerView.scrollToPositionWithOffset(
    position: Int,
    offset: Int,
) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
}

fun RecyclerView.ViewHolder.setFullSpan() {
    val layoutParams = itemView.layoutParams
    // Other layout managers' params are left untouched.
    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        layoutParams.isFullSpan = true
    }
}


fun RecyclerView.smoothScrollToPositionWithOffset(
    position: Int,
    offset: Int,
) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: Action,
        ) {
            super.onTargetFound(targetView, state, action)
            // The distances are recomputed once the target is laid out. dy snaps the view's top to
            // the start edge. Example: a view with its top at 500 and the start at 0 gives dy =
            // -500, so the scroll is 500 - offset and the view stops offset pixels below the top.
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, LinearSmoothScroller.SNAP_TO_START)
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)
            // When the time is 0 the action from super stays as it is, so the offset is not
            // applied.
            if (time > 0) {
                // 目标停在顶部，再额外偏移 offset
                action.update(-dx, -dy - offset, time, mDecelerateInterpolator)
            }
        }
    }
    smoothScroller.targetPosition = position
    // Nothing scrolls if no layout manager is set.
    layoutManager?.startSmoothScroll(smoothScroller)
}

suspend fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.submitListAndAwait(list: List<T>?) {
    // Resumes only when submitList's commit callback runs, so code after the call sees the new
    // list in place. suspendCoroutine does not react to cancellation while waiting.
    suspendCoroutine<Unit> { continuation ->
        submitList(list) {
            continuation.resume(Unit)
        }
    }
}
