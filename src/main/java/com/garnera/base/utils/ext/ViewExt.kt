/*
 * Extension helpers used across the UI layer: number and colour formatting, layout-param and
 * margin editing, visibility, fragment arguments and lifecycle checks, dialog dismissal, and
 * coroutine bridges for view callbacks. Most helpers are independent one-call utilities. The
 * animator and animation starters are the exception: they store weak references to the running
 * animation, a lifecycle observer and an attach listener in view tags. The matching cancel
 * functions read and clear those same tags, and each start calls its cancel first. Lifecycle
 * checks compare the current state against the order DESTROYED < INITIALIZED < CREATED < STARTED <
 * RESUMED.
 */
package com.garnera.base.utils.ext

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Parcelable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common2.findActivity
import com.blankj.utilcode.util.ScreenUtils
import app.widget.render.WidgetRenderHelper
import com.garnera.base.widget.LoadingDialogFragment
import com.google.android.material.tabs.TabLayout
import com.belrovio.base.R
import app.imageloader.ThrottleClickListener
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// 定义分隔主题块的方式，如 "#,###" 中的逗号
internal val groupingPattern: String by lazy {
    "#,###"
}

/**
 * 供全局使用 跟随系统语言变化主题分隔符的 格式化器
 */
val numberFormat: DecimalFormat by lazy {
    // Because the value is lazy, it is built once, on first access, with the default locale at
    // that moment; a later locale change does not rebuild it.
    DecimalFormat(groupingPattern)
}

@ColorInt
fun String?.parseColorOrDefault(default: Int = Color.BLACK): Int {
    return try {
        // A null receiver is passed on as an empty string. Any parse failure, that one included,
        // lands in the catch, so null and malformed input both yield the default.
        Color.parseColor(this ?: "")
    } catch (e: Exception) {
        default
    }
}

@ColorInt
fun String?.parseColorOrNull(): Int? {
    return try {
        // Same parsing path as parseColorOrDefault, but every failure, null included, maps to null
        // so the caller can tell "no colour" from a real colour.
        Color.parseColor(this ?: "")
    } catch (e: Exception) {
        null
    }
}

/**
 * 简写形式，快速获取 LayoutInflater。
 */
fun Context.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)
}

/**
 * 给 ConstraintLayout 的 group 里的所以 view 设置点击事件
 */
fun Group.setClickListenerToReferencedViews(onClick: (View) -> Unit) {
    // Ids are resolved from rootView, so referenced views must be in the same attached hierarchy;
    // ids with no matching view are skipped by the safe call.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnDebouncedClickListener(onClickListener = onClick)
    }
}

/**
 * 简写形式，快速获取 view->context->LayoutInflater。
 */
fun View.getInflater(): LayoutInflater = LayoutInflater.from(this.context)

/**
 * 快速设置 View 的高度。
 */
fun View.setHeight(height: Int) {
    // Needs non-null layoutParams, so the view must already have params from a parent or
    // inflation. Assigning layoutParams back is what makes the view request a new layout; editing
    // the object alone would not.
    val layoutParams = this.layoutParams
    layoutParams.height = height
    this.layoutParams = layoutParams
}

/**
 * 快速设置 变化时 View 的高度。前提尺寸值一定是整数
 */
fun View.setHeightIfChanged(height: Int) {
    // Compares against the requested layout height, not the measured height. For example,
    // MATCH_PARENT (-1) versus 300 differs, so 300 is applied.
    if (this.layoutParams.height != height) {
        setHeight(height)
    }
}

/**
 * 快速设置 View 的宽度。
 */
fun View.setWidth(width: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

/**
 * 快速设置 View 的宽度。前提尺寸值一定是整数
 */
fun View.setWidthIfChanged(width: Int) {
    if (this.layoutParams.width != width) {
        setWidth(width)
    }
}

/**
 * 快速设置 View 的宽度和高度。
 */
fun View.setSize(width: Int, height: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    layoutParams.height = height
    this.layoutParams = layoutParams
}

/**
 * 功能: 设置内部 view 左右边距
 */
fun View.setLeftMargin(leftMargin: Int) {
    // The cast throws ClassCastException when the parent's params are not MarginLayoutParams; the
    // same precondition holds for every margin setter below.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = leftMargin
    this.layoutParams = layoutParams
}

fun View.setRightMargin(rightMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.rightMargin = rightMargin
    this.layoutParams = layoutParams
}

fun View.setHorizontalMargins(leftMargin: Int, rightMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = leftMargin
    layoutParams.rightMargin = rightMargin
    this.layoutParams = layoutParams
}

/**
 * 功能: 设置内部 view 上下边距
 */
fun View.setTopMargin(topMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = topMargin
    this.layoutParams = layoutParams
}

fun View.setBottomMargin(bottomMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomMargin
    this.layoutParams = layoutParams
}

// 获取内容距离屏幕的长度和顶部的长度
val View.screenBounds: Rect
    get() {
        val location = intArrayOf(.0f.toInt(), .0f.toInt())
        // getLocationOnScreen writes the top-left corner into the array, and the size is added to
        // it. For example, a 100x50 view at (10, 200) gives Rect(10, 200, 110, 250).
        this.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + this.width, location[1] + this.height)
    }

val View.windowBounds: Rect
    get() {
        val location = intArrayOf(0, 0)
        // These are window coordinates, which differ from screen coordinates when the window
        // itself is offset, as with a dialog.
        this.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + this.width, location[1] + this.height)
    }

// 快速调整偏移位置
fun View.setVerticalMargins(topMargin: Int, bottomMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = topMargin
    layoutParams.bottomMargin = bottomMargin
    this.layoutParams = layoutParams
}

/**
 * Sets the margins of a View with optional default values.
 *
 * @param start Start margin for LTR or end margin for RTL (in pixels).
 * @param top Top margin (in pixels).
 * @param end End margin for LTR or start margin for RTL (in pixels).
 * @param bottom Bottom margin (in pixels).
 */
fun View.setMargins(
    start: Int = marginStart, // Default: use current start margin
    top: Int = marginTop, // Default: use current top margin
    end: Int = marginEnd, // Default: use current end margin
    bottom: Int = marginBottom  // Default: use current bottom margin
) {
    // The defaults are read from the current margins at call time, so setMargins(top = 8) changes
    // only the top. Start and end are relative margins, resolved by layout direction.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.apply {
        marginStart = start
        topMargin = top
        marginEnd = end
        bottomMargin = bottom
    }
    layoutParams = params
}

fun ViewPager2.getRecyclerView(): RecyclerView {
    // Assumes ViewPager2's first child is its internal RecyclerView; the cast throws if it is not.
    return this.getChildAt(0) as RecyclerView
}

fun ViewPager2.getLinearLayoutManager(): LinearLayoutManager {
    // The cast throws if the layout manager is not a LinearLayoutManager.
    return this.getRecyclerView().layoutManager as LinearLayoutManager
}

fun TabLayout.selectTabAt(index: Int, smoothScroll: Boolean = true) {
    // Skipping the current position avoids dispatching a reselect for a tab that is already
    // selected.
    if (index != this.selectedTabPosition) {
        selectTab(getTabAt(index), smoothScroll)  // 仅在位置变化时更新
    }
}

/**
 * 返回 EditText 的最大输入长度，未设置时返回 -1
 */
fun EditText.getMaxLength(): Int {
    // Only the first LengthFilter counts. When none is installed, the result is -1.
    return (filters.firstOrNull { it is InputFilter.LengthFilter } as? InputFilter.LengthFilter)?.max ?: -1
}

/**
 * 替换 EditText 的最大输入长度，保留其他过滤器
 */
fun EditText.setMaxLength(maxLength: Int) {
    // Every existing LengthFilter is dropped so only one limit applies, and the new one is
    // appended last. For example, [AllCaps, LengthFilter(10)] with 20 becomes [AllCaps,
    // LengthFilter(20)].
    val newFilters = ArrayList<InputFilter>()
    filters.forEach {
        if (it !is InputFilter.LengthFilter) {
            newFilters.add(it)
        }
    }
    newFilters.add(InputFilter.LengthFilter(maxLength))
    filters = newFilters.toTypedArray()
}

fun TextView.getTextString(trim: Boolean = false): String {
    // A null text becomes an empty string. Trimming happens only on request.
    val content = text?.toString() ?: ""
    return if (trim) content.trim() else content
}

fun Fragment.showLoadingDialog(show: Boolean, isCancelable: Boolean = true): LoadingDialogFragment? {
    // The inner returns exit the whole function. The result is null when there is no host
    // activity, when its lifecycle is DESTROYED, or when hiding. Both paths use the activity's
    // supportFragmentManager, not this fragment's child manager.
    return activity?.let {
            if (!it.isLifecycleDestroyed) {
                return if (show) {
                    LoadingDialogFragment.showLoadingDialog(
                        fm = it.supportFragmentManager,
                        cancelable = isCancelable,
                    )
                } else {
                    LoadingDialogFragment.dismissByTag(
                        fm = it.supportFragmentManager,
                    )
                    null
                }
            }
            return null
        }
}

fun View.setOnDebouncedClickListener(
    interval: Long = 500L,
    onClickListener: (View) -> Unit,
) {
    // When the throttled callback delivers a null view, the receiver view is passed instead, so
    // onClickListener always gets a non-null View.
    return setOnClickListener(ThrottleClickListener(interval) { onClickListener(it ?: this) })
}

fun Double?.toPlainDoubleString(): String {
    // Going through toString makes BigDecimal keep the digits as printed rather than the binary
    // double. stripTrailingZeros plus toPlainString avoids exponent form: 2.50 gives "2.5" and 3.0
    // gives "3". Null, zero and negative values all give "0".
    return if (this != null && this > 0) BigDecimal(this.toString()).stripTrailingZeros().toPlainString() else "0"
}

fun Float?.toPlainFloatString(): String {
    return if (this != null && this > 0) BigDecimal(this.toString()).stripTrailingZeros().toPlainString() else "0"
}

fun Int?.toPlainIntString(): String {
    // For an Int, stripTrailingZeros can produce exponent form (100 becomes 1E+2), and
    // toPlainString turns it back into "100". Negative values give "0".
    return if (this != null && this > 0) BigDecimal(this.toString()).stripTrailingZeros().toPlainString() else "0"
}

fun Calendar.clearTimeOfDay(): Calendar {
    // HOUR_OF_DAY rather than HOUR clears the 24-hour field. The same instance is mutated and
    // returned, so 14:35:20.500 becomes 00:00:00.000 on the same date.
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this
}

fun Paint.getFontHeight(metrics: Paint.FontMetrics): Float {
    // The caller's metrics object is filled in place so it can be reused. top is negative, so with
    // top -30 and bottom 8 the height is 38, covering the full extent beyond ascent and descent.
    this.getFontMetrics(metrics)
    return metrics.bottom - metrics.top
}

fun Paint.getFontDescent(metrics: Paint.FontMetrics): Float {
    this.getFontMetrics(metrics)
    // Returns the bottom field, not the descent field, of the metrics.
    return metrics.bottom
}

/**
 * 将 Int 对象格式化为千分位分隔的字符串
 * 支持 null 值，null 将被视为 0
 *
 * 例如：
 * null.formatThousands()        -> "0"
 * 0.formatThousands()           -> "0"
 * 999.formatThousands()         -> "999"
 * 1000.formatThousands()        -> "1,000"
 * 1234567.formatThousands()     -> "1,234,567"
 * -1234567.formatThousands()    -> "-1,234,567"
 *
 * @param this@formatThousands 转换对象 Int
 * @return 格式化后的字符串
 */
fun Int?.formatThousands(): String {
    // Null is formatted as 0. The grouping separator comes from the locale captured by
    // numberFormat.
    return numberFormat.format(this ?: 0)
}

/**
 * 将 Int 对象格式化为 k = 1000.0f 为计算时基准值得缩写形式，自动保留小数点后一位
 * 支持 null 值，null 将被视为 0
 *
 */
fun Int?.toCompactString(): String {
    val value = this ?: 0

    // Null, zero and negative values all short-circuit to "0".
    if (value <= 0) return "0"

    if (value < 1000) {
        return value.toString()
    }

    // Values are always expressed in thousands, with no larger unit: 1500000 gives "1500k".
    val kValue = value.toFloat() / 1000f

    // Exact thousands drop the decimal: 2000 gives 2.0, which prints "2k". Otherwise "#.#" keeps
    // one digit with DecimalFormat's default half-even rounding: 1500 gives "1.5k", 1250 gives
    // "1.2k", and 1999 rounds to "2k".
    return if (kValue.toInt().toFloat() == kValue) {
        "${kValue.toInt()}k"
    } else {
        "${DecimalFormat("#.#").format(kValue)}k"
    }
}

/**
 * Density comes from Resources.getSystem(), not from any activity context. At density 2.75, 16dp
 * gives 44px.
 */
fun Float.dpToPxFloat(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
)

/**
 * toInt truncates rather than rounds: 10.5dp at density 2.75 is 28.875, which becomes 28.
 */
fun Float.dpToPxInt(): Int = this.dpToPxFloat().toInt()

fun Int.intDpToPxFloat(): Float = this.toFloat().dpToPxFloat()

fun Int.intDpToPxInt(): Int = this.intDpToPxFloat().toInt()

fun RecyclerView.getAdapterAndPosition(position: Int): Pair<RecyclerView.Adapter<*>, Int>? {
    when (val adapter = this.adapter) {
        null -> return null
        is ConcatAdapter -> {
            // Walks the sub-adapters, subtracting each item count until the position falls inside
            // one. With counts [3, 5] and position 4, the first adapter is skipped (leaving 1),
            // and the result is the second adapter at local position 1.
            var currentPos: Int = position
            adapter.adapters.forEach {
                when {
                    currentPos >= it.itemCount -> {
                        currentPos -= it.itemCount
                    }
                    currentPos >= 0 -> {
                        return Pair(it, currentPos)
                    }
                    else -> {
                        // Only a negative position reaches this branch. A position past the total
                        // count falls through to the null after the loop.
                        return null
                    }
                }
            }
            return null
        }
        else -> {
            // A plain adapter is returned with the position unchanged, with no bounds check.
            return Pair(adapter, position)
        }
    }
}

/**
 * 安全地从 Fragment 中获取 Parcelable 参数，兼容不同 Android 版本。
 *
 * @param key 参数键名
 * @return 对应类型的参数，如果不存在则返回 null
 */
inline fun <reified T : Parcelable> Fragment.getParcelableArg(key: String): T? =
    if (Build.VERSION.SDK_INT > 33) {
        // Above API 33 the class-checked getter is used; otherwise the deprecated untyped getter
        // is used.
        arguments?.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<T>(key)
    }

inline fun <reified T : Parcelable> Fragment.getParcelableArrayArg(key: String): Array<T>? =
    if (Build.VERSION.SDK_INT > 33) {
        arguments?.getParcelableArray(key, T::class.java)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        arguments?.getParcelableArray(key)?.map { it as T }?.toTypedArray()
    }

inline fun <reified T : Parcelable> Fragment.getParcelableArrayListArg(key: String): List<T>? =
    if (Build.VERSION.SDK_INT > 33) {
        arguments?.getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        arguments?.getParcelableArrayList<T>(key)
    }

fun Fragment.finishActivity() {
    // Does nothing when the fragment has no host activity.
    this.activity?.finish()
}

val Fragment.viewLifecycle: Lifecycle
    get() = viewLifecycleOwner.lifecycle

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

fun Fragment.isViewLifecycleAtLeastStarted(): Boolean {
    return try {
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view (before
        // onCreateView or after onDestroyView); that case reports false.
        viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    } catch (ignore: IllegalStateException) {
        false
    }
}

/**
 * Reads the LiveData's value instead of viewLifecycleOwner. The value is null when there is no
 * view, so this check never throws and returns false.
 */
fun Fragment.isViewAtLeast(state: Lifecycle.State = Lifecycle.State.CREATED) =
    this.viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(state) == true

fun Fragment.isAtLeast(state: Lifecycle.State = Lifecycle.State.CREATED) =
    this.lifecycle.currentState.isAtLeast(state)

fun Fragment.runWhenViewAtLeast(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    block: () -> Unit,
) =
    if (isViewAtLeast(state)) block.invoke() else Unit

fun Fragment.runWhenAtLeast(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    block: () -> Unit,
) =
    if (this.lifecycle.currentState.isAtLeast(state)) block.invoke() else Unit

fun Fragment.runOnUiThread(action: () -> Unit) {
    // requireActivity throws when the fragment is detached. Activity.runOnUiThread runs the action
    // immediately when already on the UI thread and posts it otherwise.
    requireActivity().runOnUiThread { action() }
}

fun ViewGroup.getVisibleChildCount(): Int {
    // isVisible is true only for VISIBLE, so INVISIBLE and GONE children are not counted.
    return this.children.filter { it.isVisible }.count()
}

/**
 * Show this view.
 */
fun View.show() {
    // isVisible is false for both INVISIBLE and GONE, so either becomes VISIBLE. The guard avoids
    // a redundant set.
    if (!isVisible) visibility = View.VISIBLE
}

/**
 * Invisible This View
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Hide this view.
 */
fun View.hide() {
    // Only a VISIBLE view becomes GONE; an INVISIBLE view stays INVISIBLE, because isVisible is
    // already false.
    if (isVisible) visibility = View.GONE
}

/**
 * 将 View 从父布局中移除
 */
fun View.removeFromParent(): View {
    (parent as? ViewGroup)?.removeView(this)
    // Returns the receiver for chaining. Nothing happens when there is no parent or the parent is
    // not a ViewGroup.
    return this
}

/**
 * 开启或关闭 View 的灰度显示
 */
fun View.setGrayscale(enabled: Boolean) {
    if (enabled) {
        val paint = Paint()
        val matrix = ColorMatrix()
        // Saturation 0 maps every colour to grey. Applying it through the layer paint greys the
        // view and all its children.
        matrix.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    } else {
        // Clears the filter by dropping the paint while the layer type stays hardware.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
}

/**
 * 功能: 计算文本显示所需的宽度 (单行)
 * @param text 文本内容
 * @return 文本所需宽度（float）。
 */
fun TextView.measureTextWidth(text: String): Float {
    // 获取 TextView 的 Paint 对象
    val paint: Paint = this.paint
    // Uses the TextView's own paint, so its current text size and typeface apply. Padding,
    // compound drawables and wrapping are not included.
    return paint.measureText(text)
}

/**
 * 判断 Activity 是否仍然有效（未被销毁）。
 *
 * @return 如果 Activity 有效（未被销毁），返回 true；否则返回 false。
 */
fun Activity.isActivityValid(): Boolean = WidgetRenderHelper.isActivityValid(this)

/**
 * 显示输入法
 */
fun View.showSoftInput(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, 0)
}

/**
 * 隐藏 输入法
 */
fun View.hideSoftInput(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(this.windowToken, 0)
}

// 适配 API level 29
val ActivityManager.RunningTaskInfo.compatTaskId: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From API 29 the taskId field is read; older releases use the deprecated id field.
        taskId
    } else {
        @Suppress("DEPRECATION")
        id
    }

/**
 * moveTaskToFront needs the REORDER_TASKS permission; the annotation only silences the lint check.
 */
@SuppressLint("MissingPermission")
fun Activity.bringToFront(): Boolean {
    val needTaskId = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
        // Integer.MAX_VALUE asks for every task the system will report. The matching task is the
        // one whose top activity is this activity.
        getRunningTasks(Integer.MAX_VALUE)
            .takeUnless { it.isNullOrEmpty() }
            ?.find { it.topActivity == componentName }
            ?.compatTaskId
            .apply {
                // apply is not a safe call, so it also runs with null when any earlier step found
                // nothing; the null check makes that case a no-op and the function returns false.
                if (this != null) {
                    moveTaskToFront(this, ActivityManager.MOVE_TASK_WITH_HOME)      // 将项目顶到最顶部
                }
            }
    }
    return needTaskId != null
}

fun DialogFragment.dismissSafely() {
    try {
        // Any exception from dismiss is swallowed, including the IllegalStateException thrown when
        // committing after state is saved.
        dismiss()
    } catch (ignore: Exception) {
        //ignore
    }
}

fun DialogFragment.dismissAllowingLoss() {
    try {
        // Allows a commit after state is saved; any other exception is still swallowed.
        dismissAllowingStateLoss()
    } catch (ignore: Exception) {
        //ignore
    }
}

inline fun <reified T : DialogFragment> removeAllDialogFragments(fm: FragmentManager) {
    val transaction = fm.beginTransaction()
    fm.fragments.forEach {
        // Matches the exact class, so subclasses of T are not removed. Only fragments directly in
        // this manager are checked, not child managers.
        if (it.isAdded && it.javaClass == T::class.java) {
            transaction.remove(it)
        }
    }
    // All matches go in one transaction, committed synchronously and only when there is something
    // to remove.
    if (!transaction.isEmpty) {
        transaction.commitNowAllowingStateLoss()
    }
}

fun DialogFragment.getParentFragmentManagerOrNull(): FragmentManager? {
    return try {
        // parentFragmentManager throws IllegalStateException when the fragment is not associated
        // with a manager; that case maps to null.
        this.parentFragmentManager
    } catch (ignore: IllegalStateException) {
        null
    }
}

fun Fragment.removeFragmentIfAdded() {
    // A fragment that is not added is left alone. The removal is committed asynchronously, and
    // failures are swallowed.
    if (!isAdded) {
        return
    }
    try {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    } catch (ignore: Exception) {
        //ignore
    }
}

fun Dialog.centerDialogWidth(): Dialog {
    this.window?.apply {
        val layoutParams = attributes
        // The width is set to the full screen width and the window is centred. Reassigning
        // attributes is what pushes the change to the window.
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.gravity = Gravity.CENTER
        attributes = layoutParams
    }
    return this
}

fun View.captureBitmap(): Bitmap {
    // Create a bitmap of the same size as the view
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Draw the view's content onto the canvas
    draw(canvas)
    return bitmap
}

/**
 * Check if this view is attached to an Activity that has been created (e.g., `onCreate` has been called).
 *
 * @return Whether the hosting Activity is created.
 */
fun View.isAttachedToCreatedActivity(): Boolean {
    // The context is cast directly, so a ContextWrapper around an activity yields false here. The
    // animation helpers go through findActivity instead.
    val activity = context as? FragmentActivity ?: return false
    return activity.isAtLeastCreated
}

/**
 * Launch and automatically end the [Animator] bound to a [View] to prevent memory leaks.
 *
 * @param view Anchor binding view.
 * @param bindWithLifecycle Whether to bind to the lifecycle.
 * @param autoDetach Whether to cancel automatically when the view is detached from the window.
 */
fun Animator.startAnimatorBound(
    view: View,
    bindWithLifecycle: Boolean = true,
    autoDetach: Boolean = true,
) {
    // Cancelling first unregisters any previous animator, observer and listener stored in the
    // tags, so registrations do not pile up on repeated starts.
    view.cancelAnimator()

    this.setTarget(view)
    this.start()

    // The tag holds only a weak reference; it exists so cancelAnimator and isAnimatorRunning can
    // find the animator.
    view.setTag(R.id.key_target_animator_refs, WeakReference(this))

    val context = view.context.findActivity()

    // The lifecycle and the view's listener list keep the observer and listener reachable. The
    // weak tags only let cancelAnimator find them. Both animation helpers read and write the same
    // observer and listener tag keys, so the cancel functions find whichever was stored last.
    if (context is FragmentActivity && bindWithLifecycle) {
        val lifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself before cancelling, so it fires at most once.
                    source.lifecycle.removeObserver(this)
                    view.cancelAnimator()
                }
            }
        }

        context.lifecycle.addObserver(lifecycleObserver)

        view.setTag(R.id.key_animation_lifecycle_observer_refs, WeakReference(lifecycleObserver))
    }

    if (autoDetach) {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching cancels the animator and unregisters this listener through
                // cancelAnimator, so reattaching does not restart anything.
                view.cancelAnimator()
            }
        }

        view.addOnAttachStateChangeListener(listener)

        view.setTag(R.id.key_animation_attach_state_change_listener_refs, WeakReference(listener))
    }
}

/**
 * Determines if a [View] is animating
 */
val View.isAnimatorRunning: Boolean
    get() = (this.getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get().let {
        (it as? Animator)?.isRunning
    } ?: false

fun View.cancelAnimator() {
    (this.getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? Animator) }
        ?.run {
            // Detaching the target before cancel means cancel callbacks no longer point at this
            // view. Every step here null-checks its tag, so calling it with nothing started is a
            // no-op.
            setTarget(null)
            cancel()
        }

    this.setTag(R.id.key_target_animator_refs, null)

    val context = this.context.findActivity()

    (this.getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? LifecycleObserver) }
        ?.apply {
            // The observer is removed only when findActivity yields a FragmentActivity; the tag is
            // cleared either way.
            if (context is FragmentActivity) {
                context.lifecycle.removeObserver(this)
            }
        }

    this.setTag(R.id.key_animation_lifecycle_observer_refs, null)

    (this.getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? View.OnAttachStateChangeListener) }
        ?.apply { removeOnAttachStateChangeListener(this) }

    this.setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}

/**
 * 启动一个绑定到[View]的[Animation]，并在[View]销毁时自动停止，以防内存泄漏。
 *
 * @param view 锚定的[View]
 * @param bindWithLifecycle 是否绑定到生命周期，默认为 true
 * @param autoDetach 是否自动在parent移除时停止，默认为 true
 */
fun Animation.startAnimationBound(
    view: View,
    bindWithLifecycle: Boolean = true,
    autoDetach: Boolean = true,
) {
    // 停止之前的动画（如果存在）
    view.cancelAnimation()

    // 启动动画
    view.startAnimation(this)

    // 将动画弱引用存储到[View]的Tag中，以便后续取消
    view.setTag(R.id.key_target_animation_refs, WeakReference(this))

    // 查找宿主Activity，并在其生命周期中自动取消动画
    val context = view.context.findActivity()
    // Same registration scheme as startAnimatorBound, sharing its observer and listener tag keys.
    if (context is FragmentActivity && bindWithLifecycle) {
        val lifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    view.cancelAnimation()
                }
            }
        }
        context.lifecycle.addObserver(lifecycleObserver)
        view.setTag(
            R.id.key_animation_lifecycle_observer_refs,
            WeakReference(lifecycleObserver),
        )
    }

    // 如果设置了自动取消，则在detach时自动取消动画
    if (autoDetach) {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                view.cancelAnimation()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        view.setTag(
            R.id.key_animation_attach_state_change_listener_refs,
            WeakReference(listener),
        )
    }
}

/**
 * 取消绑定到[View]的[Animation]
 */
fun View.cancelAnimation() {
    // 取消动画（如果存在）
    (this.getTag(R.id.key_target_animation_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? Animation) }
        ?.apply {
            cancel()
        }
    // clearAnimation also removes any Animation set on the view by other code, not only one
    // started through startAnimationBound.
    this.clearAnimation()
    this.setTag(R.id.key_target_animation_refs, null)

    val context = this.context.findActivity()

    // 移除生命周期观察者
    (this.getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? LifecycleObserver) }
        ?.apply {
            if (context is FragmentActivity) {
                context.lifecycle.removeObserver(this)
            }
        }
    this.setTag(R.id.key_animation_lifecycle_observer_refs, null)

    // 移除 detach 监听器
    (this.getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get()
        ?.let { (it as? View.OnAttachStateChangeListener) }
        ?.apply { removeOnAttachStateChangeListener(this) }
    this.setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}

// 纯扩展函数
val LifecycleOwner.isLifecycleDestroyed: Boolean
    get() = lifecycle.currentState == Lifecycle.State.DESTROYED

/**
 * Gives the same result as the LifecycleOwner version; for a FragmentActivity receiver, Kotlin
 * picks this more specific overload at compile time.
 */
val FragmentActivity.isLifecycleDestroyed: Boolean
    get() = lifecycle.currentState == Lifecycle.State.DESTROYED

// 扩展函数作用于 Fragment 和 Activity
val LifecycleOwner.isAtLeastCreated: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

val FragmentActivity.isAtLeastCreated: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

/**
 * INITIALIZED is the second-lowest state, so this is false only when the lifecycle is DESTROYED.
 */
val LifecycleOwner.isAtLeastInitialized: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)

val LifecycleOwner.isLifecycleAtLeastStarted: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

val FragmentActivity.isLifecycleAtLeastStarted: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

val FragmentActivity.isLifecycleAtLeastResumed: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

fun LifecycleOwner.runIfInitialized(block: () -> Unit) {
    // Runs the block unless the owner is destroyed.
    if (this.isAtLeastInitialized) {
        block()
    }
}

fun LifecycleOwner.runIfCreated(block: () -> Unit) {
    if (this.isAtLeastCreated) {
        block()
    }
}

fun LifecycleOwner.runIfStarted(block: () -> Unit) {
    // Runs only in the STARTED or RESUMED state.
    if (this.isLifecycleAtLeastStarted) {
        block()
    }
}

/**
 * True when the context's configuration is in night mode.
 */
val Context.isDarkMode: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

// activityExt
fun Activity.isFullScreen(): Boolean = (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN || (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

/**
 * Interprets time as epoch milliseconds in the default time zone and locale.
 */
fun getCalendar(time: Long): Calendar = Calendar.getInstance().also {
    it.timeInMillis = time
}

fun Job.invokeOnCompletion(
    onCompleted: (() -> Unit)? = null,
    onCancelled: (() -> Unit)? = null,
    onFailed: ((Throwable) -> Unit)? = null,
) {
    // With a single lambda, this resolves to Job's member function, not this extension, so there
    // is no recursion. A null cause means normal completion, CancellationException means
    // cancellation, and anything else is a failure. The handler runs on whichever thread completes
    // the job.
    invokeOnCompletion {
        when {
            it == null -> onCompleted?.invoke()
            it is CancellationException -> onCancelled?.invoke()
            else -> onFailed?.invoke(it)
        }
    }
}

fun <T> Continuation<T>.resumeSafely(data: T) {
    // A plain continuation is always resumed. A cancellable one is resumed only while still
    // active, so an already resumed or cancelled continuation is skipped.
    if (this !is CancellableContinuation<*> || isActive) {
        Result.success(data).let(::resumeWith)
    }
}

fun Job.cancelIfActive(cause: CancellationException? = null) {
    // A null cause lets cancel create its default CancellationException.
    if (isActive) {
        cancel(cause)
    }
}

// Parses a color string, falling back to the given value on failure
@ColorInt
fun String.parseColorOrFallback(@ColorInt fallback: Int = 0): Int = try {
    // Unlike the nullable variants, this one needs a non-null receiver and prints the stack trace.
    // The default fallback 0 is a fully transparent colour.
    Color.parseColor(this)
} catch (e: Exception) {
    e.printStackTrace()
    fallback
}

// 给弹窗设置随 Fragment 生命周期同步释放内存
fun Dialog.dismissOnDestroy(lifecycle: Lifecycle?): Dialog {
    // With a null lifecycle, the dialog is returned unchanged. If the lifecycle is already
    // DESTROYED when the observer is added, no ON_DESTROY is delivered and the dialog is not
    // dismissed automatically.
    if (lifecycle == null) return this
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                if (this@dismissOnDestroy.isShowing) {
                    // Dismissing only while showing skips dialogs that were already closed.
                    dismiss()
                }
            }
        }
    })
    return this
}

suspend fun View.awaitLayoutChange(): Unit = suspendCancellableCoroutine { cont ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The listener removes itself first, so only the next layout pass of this view resumes
            // the coroutine. Without any layout, it stays suspended until cancelled.
            view.removeOnLayoutChangeListener(this)
            cont.resume(Unit)
        }
    }
    // Cancellation unregisters the listener so a cancelled wait leaves nothing attached to the
    // view.
    cont.invokeOnCancellation { removeOnLayoutChangeListener(listener); }
    addOnLayoutChangeListener(listener)
}

/**
 * Resumes after the runnable runs on the view's message queue. If the view is not attached,
 * View.post holds the runnable until it attaches.
 */
suspend fun View.awaitPost(): Unit = suspendCancellableCoroutine { cont ->
    val runnable = object : Runnable {
        override fun run() {
            removeCallbacks(this)
            cont.resume(Unit)
        }
    }
    // Cancellation removes a runnable that has not run yet, so resume is never attempted after
    // cancellation.
    cont.invokeOnCancellation { removeCallbacks(runnable); }
    post(runnable)
}

suspend fun View.awaitGlobalLayout(): Unit = suspendCancellableCoroutine { cont ->
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // A one-shot listener: it unregisters itself on the first global layout of the view's tree
        // and resumes. Cancellation removes it if it has not fired.
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            cont.resume(Unit)
        }
    }
    cont.invokeOnCancellation { viewTreeObserver.removeOnGlobalLayoutListener(listener); }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}
