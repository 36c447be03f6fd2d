package com.garnera.base.utils.ext

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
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
import android.text.TextPaint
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
import androidx.annotation.Px
import androidx.constraintlayout.widget.Group
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.children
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
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.ui.UiUtils
import com.garnera.base.widget.LoadingDialogFragment
import com.google.android.material.tabs.TabLayout
import com.belrovio.base.R
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import app.imageloader.ThrottleClickListener
import util.ContextUtils

/**
 * 触发按钮防抖的点击事件
 *
 * @param onClickListener
 */
fun View.setThrottledClickListener(
    delay: Long = 500,
    onClickListener: (View) -> Unit,
) {
    setOnClickListener(object : ThrottleClickListener(delay, onClickListener) {})
}

fun View.setVisible() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    // Only a VISIBLE view is changed. An INVISIBLE view stays INVISIBLE.
    if (visibility == View.VISIBLE) visibility = View.GONE
}

fun View.setLeftMargin(@Px margin: Int) {
    // The layoutParams must be MarginLayoutParams, or this cast throws. Assigning them back calls
    // requestLayout, so the change takes effect.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.leftMargin = margin
    this.layoutParams = params
}

fun View.setRightMargin(@Px margin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.rightMargin = margin
    this.layoutParams = params
}

/**
 * Each default reads the current margin, so a call like setMargins(top = 8) changes only that
 * side.
 */
fun View.setMargins(
    @Px start: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
    @Px top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    @Px end: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
    @Px bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = start
    lp.topMargin = top
    lp.marginEnd = end
    lp.bottomMargin = bottom
    layoutParams = lp
}

fun View.setHorizontalMargins(@Px start: Int, @Px end: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.leftMargin = start
    params.rightMargin = end
    this.layoutParams = params
}

fun View.setVerticalMargins(@Px top: Int, @Px bottom: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = top
    params.bottomMargin = bottom
    this.layoutParams = params
}

fun View.setTopMargin(@Px margin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = margin
    this.layoutParams = params
}

fun View.setBottomMargin(@Px margin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = margin
    this.layoutParams = params
}

fun View.setWidth(@Px width: Int) {
    val params = this.layoutParams
    params.width = width
    this.layoutParams = params
}

fun View.setWidthIfChanged(@Px width: Int) {
    // Skips reassigning layoutParams, and the relayout that triggers, when the width is already
    // the same.
    if (layoutParams.width != width) {
        val lp = layoutParams.apply { this.width = width }
        layoutParams = lp
    }
}

fun View.setHeight(@Px height: Int) {
    val params = this.layoutParams
    params.height = height
    this.layoutParams = params
}

fun View.setHeightIfChanged(@Px height: Int) {
    // Skips the relayout when the height is already the same.
    if (layoutParams.height != height) {
        val lp = layoutParams.apply { this.height = height }
        layoutParams = lp
    }
}

fun View.setSize(@Px width: Int, @Px height: Int) {
    val params = this.layoutParams
    params.width = width
    params.height = height
    this.layoutParams = params
}

fun View.removeFromParent(): View = apply {
    (this.parent as? ViewGroup)?.removeView(this)
}

fun Context.inflaterOf(): LayoutInflater = LayoutInflater.from(this)

fun View.inflaterOfView(): LayoutInflater = LayoutInflater.from(this.context)

fun EditText.setMaxLength(maxLength: Int) {
    // Keeps every other filter, drops any existing LengthFilter and adds the new one at the end,
    // so only one length limit is active.
    var afterTransform = mutableListOf<InputFilter>()
    filters.forEach {
        if (it !is InputFilter.LengthFilter) {
            afterTransform.add(it)
        }
    }
    afterTransform.add(InputFilter.LengthFilter(maxLength))
    filters = afterTransform.toTypedArray()
}

val EditText.maxLength: Int
    get() = (filters.first { it is InputFilter.LengthFilter } as? InputFilter.LengthFilter)?.max ?: -1

fun Group.forEachReferencedView(onClick: (View) -> Unit) {
    // Each referenced view gets its own throttled listener, using the default delay.
    referencedIds.forEach { rootView.findViewById<View>(it).setThrottledClickListener(onClickListener = onClick) }
}

fun TextView.textString(trim: Boolean = false): String {
    // A null text gives an empty string.
    val content = text?.toString() ?: ""
    return if (trim) content.trim() else content
}

fun TextView.measureTextWidth(text: String): Float {
    val textPaint: TextPaint = paint
    return textPaint.measureText(text)
}

fun Paint.getFontHeight(fm: Paint.FontMetrics): Float {
    // Fills the caller's FontMetrics in place, so one instance can be reused across calls.
    getFontMetrics(fm)
    return fm.bottom - fm.top
}

fun Paint.getFontBottom(fm: Paint.FontMetrics): Float {
    getFontMetrics(fm)
    return fm.bottom
}

inline fun <reified T : Parcelable> Fragment.getParcelableArgument(key: String): T? =
    if (Build.VERSION.SDK_INT > 33) {
        arguments?.getParcelable(key, T::class.java)
    } else {
        arguments?.getParcelable(key)
    }

inline fun <reified T : Parcelable> Fragment.getParcelableArrayArgument(key: String): Array<T>? =
    if (Build.VERSION.SDK_INT > 33) {
        arguments?.getParcelableArray(key, T::class.java)
    } else {
        arguments?.getParcelableArray(key) as Array<T>?
    }

inline fun <reified T : Parcelable> Fragment.getParcelableArrayListArgument(key: String): List<T>? =
    if (Build.VERSION.SDK_INT > 33) {
        arguments?.getParcelableArrayList(key, T::class.java)
    } else {
        arguments?.getParcelableArrayList(key)
    }

val ViewPager2.recyclerView: RecyclerView get() = getChildAt(0) as RecyclerView

val ViewPager2.linearLayoutManager: LinearLayoutManager get() = recyclerView.layoutManager as LinearLayoutManager

/**
 * Resolves the adapter that holds [position] and the position local to it,
 * looking into the child adapters of a [ConcatAdapter].
 */
fun RecyclerView.findAdapterAt(position: Int): Pair<RecyclerView.Adapter<*>, Int>? {
    // Example: child item counts [3, 5] and position 4. The first child is skipped (4 >= 3, local
    // 1), so the result is (second child, 1). A negative position, or one past the total count,
    // gives null.
    val adapter = adapter ?: return null
    if (adapter is ConcatAdapter) {
        var localPosition = position
        for (child in adapter.adapters) {
            if (localPosition >= child.itemCount) {
                localPosition -= child.itemCount
                continue
            }
            if (localPosition < 0) {
                return null
            }
            return Pair(child, localPosition)
        }
        return null
    }
    // For a plain adapter the position is returned as given, without a range check.
    return Pair(adapter, position)
}

fun TabLayout.selectTabAt(position: Int, animate: Boolean = true) {
    // Reselecting the current tab is skipped.
    if (position != selectedTabPosition) {
        selectTab(getTabAt(position), animate)
    }
}

/**
 * Only VISIBLE children count. INVISIBLE and GONE children do not.
 */
fun ViewGroup.getVisibleChildCount() = children.filter(VisibleChildFilter).count()

fun DialogFragment.dismissAllowingLoss() {
    try {
        // Any exception thrown while dismissing is ignored.
        dismissAllowingStateLoss()
    } catch (e: Exception) {
    }
}

fun DialogFragment.getParentFragmentManagerOrNull(): FragmentManager? {
    val fm = try {
        // parentFragmentManager throws IllegalStateException when the fragment has no manager.
        // That case maps to null here.
        parentFragmentManager
    } catch (ex: IllegalStateException) {
        null
    }
    return fm
}

fun DialogFragment.dismissQuietly() {
    try {
        dismiss()
    } catch (e: Exception) {
    }
}

fun Fragment.removeSelf() {
    // A fragment that isn't added has nothing to remove.
    if (!isAdded) {
        return
    }
    try {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    } catch (e: Exception) {
    }
}

inline fun <reified T : DialogFragment> FragmentManager.removeDialogFragments() =
    beginTransaction()
        .apply {
            fragments.forEach { fragmentItem ->
                if (fragmentItem.isAdded) {
                    // Exact class match, so subclasses of T are kept.
                    if (fragmentItem::class.java == T::class.java)
                        remove(fragmentItem)
                }
            }
        }.let {
            // Commits synchronously, and only when at least one fragment was removed.
            if (!it.isEmpty) {
                it.commitNowAllowingStateLoss()
            }
        }

fun Fragment.finishActivity() {
    activity?.finish()
}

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

fun View.showKeyboard(activity: Activity) {
    activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        .let { it as? InputMethodManager }
        ?.run { showSoftInput(this@showKeyboard, 0) }
}

fun View.hideKeyboard(activity: Activity) {
    activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        .let { it as? InputMethodManager }
        ?.run {
            hideSoftInputFromWindow(windowToken, 0)
        }
}

@ColorInt
fun String.parseColorOrDefault2(@ColorInt defaultColor: Int = 0): Int =
    try {
        Color.parseColor(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
        defaultColor
    }

@ColorInt
fun parseColorOrDefault(color: String?, @ColorInt defaultColor: Int = Color.BLACK): Int =
    try {
        Color.parseColor(color ?: "")
    } catch (ex: Exception) {
        defaultColor
    }

@ColorInt
fun parseColorOrNull(color: String?): Int? =
    try {
        Color.parseColor(color ?: "")
    } catch (ex: Exception) {
        null
    }

fun View.rectOnScreen(): Rect {
    val xy = IntArray(2)
    getLocationOnScreen(xy)
    // Example: location (10, 20) and size 100×50 give Rect(10, 20, 110, 70).
    return Rect(xy[0], xy[1], xy[0] + width, xy[1] + height)
}

fun View.rectInWindow(): Rect {
    val xy = IntArray(2)
    getLocationInWindow(xy)
    return Rect(xy[0], xy[1], xy[0] + width, xy[1] + height)
}

fun LifecycleOwner.isCreated() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
fun LifecycleOwner.isStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
fun LifecycleOwner.isInitialized() = lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
fun LifecycleOwner.isDestroyed() = lifecycle.currentState == Lifecycle.State.DESTROYED

fun LifecycleOwner.runIfCreated(block: () -> Unit) {
    if (isCreated()) {
        block.invoke()
    }
}

fun LifecycleOwner.runIfStarted(block: () -> Unit) {
    if (isStarted()) {
        block.invoke()
    }
}

fun LifecycleOwner.runIfInitialized(block: () -> Unit) {
    if (isInitialized()) {
        block.invoke()
    }
}

@SuppressLint("MissingPermission")
fun Activity.bringTaskToFront() =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .let { am ->
            am.getRunningTasks(Int.MAX_VALUE)
                ?.firstOrNull { componentName == it.topActivity }
                ?.let { target ->
                    am.moveTaskToFront(target.taskIdOf, ActivityManager.MOVE_TASK_WITH_HOME)
                    // True only when a running task whose top activity is this component was found
                    // and moved to the front.
                    true
                }
        }
        .let { it == true }

fun Fragment.showLoadingDialog(show: Boolean, cancelable: Boolean = true): LoadingDialogFragment? {
    // Returns the shown dialog only when show is true. It returns null when there is no activity,
    // when the activity is destroyed, or when hiding.
    return activity?.let { activity ->
        if (activity.isDestroyedActivity) {
            return null
        } else if (show) {
            return LoadingDialogFragment.show(activity.supportFragmentManager, cancelable = cancelable)
        } else {
            LoadingDialogFragment.hide(activity.supportFragmentManager)
            return null
        }
    }
}

val ActivityManager.RunningTaskInfo.taskIdOf: Int
    @SuppressLint("ObsoleteSdkInt")
    get() =
        when {
            // The public taskId field exists from Q. Older versions use id.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> taskId
            else -> id
        }

val Activity.isActivityReady: Boolean
    get() = UiUtils.isReady(this)

fun Dialog.matchScreenWidth(): Dialog = apply {
    window?.let {
        val attributes = it.attributes
        attributes.width = ScreenUtils.getScreenWidth()
        attributes.gravity = Gravity.CENTER
        it.attributes = attributes
    }
}

infix fun Dialog.dismissWithLifecycle(lifecycle: Lifecycle?): Dialog = apply {
    lifecycle?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself first, so it dismisses at most once.
                source.lifecycle.removeObserver(this)
                if (isShowing) {
                    dismiss()
                }
            }
        }
    })
}

fun View.isHostActivityAlive(): Boolean {
    return (context as? FragmentActivity)?.isCreatedActivity == true
}

fun View.captureBitmap(): Bitmap =
    Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        .also { bmp ->
            draw(Canvas(bmp))
        }

fun View.setGrayscale(grayscale: Boolean) {
    if (grayscale) {
        val paint = Paint()
        val matrix = ColorMatrix()
        // A saturation of 0 turns every color into grayscale.
        matrix.setSaturation(0f) // 设置饱和度为0，即灰度化
        val filter = ColorMatrixColorFilter(matrix)
        paint.setColorFilter(filter)
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    } else {
        // The hardware layer stays, but without the filtering paint.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
}

fun Animator.startAnimatorOn(view: View, cancelOnDestroy: Boolean = true, cancelOnDetach: Boolean = true) {
    // Cancelling first means at most one animator is tracked per view, and the previous one's
    // observer and listener are unregistered.
    view.cancelAnimator()
    setTarget(view)
    start()
    // Tags hold weak references, so the view does not keep the animator or the listeners alive.
    view.setTag(R.id.key_target_animator_refs, WeakReference<Animator>(this))
    val activity = ContextUtils.getActivity(view.context)
    if (activity is FragmentActivity && cancelOnDestroy) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    view.cancelAnimator()
                }
            }
        }
        activity.lifecycle.addObserver(observer)
        // These tag keys are shared with startAnimationOn, so whichever call ran last owns them.
        view.setTag(R.id.key_animation_lifecycle_observer_refs, WeakReference(observer))
    }
    if (cancelOnDetach) {
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                view.cancelAnimator()
            }
        }
        view.addOnAttachStateChangeListener(attachStateListener)
        view.setTag(R.id.key_animation_attach_state_change_listener_refs, WeakReference(attachStateListener))
    }
}

fun View.cancelAnimator() {
    ((getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get() as? Animator)?.apply {
        // The target is cleared before cancel, so the view is detached from the animator.
        setTarget(null)
        cancel()
    }
    setTag(R.id.key_target_animator_refs, null)
    val activity = ContextUtils.getActivity(context)
    ((getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get() as? LifecycleObserver)?.also {
        if (activity is FragmentActivity) {
            activity.lifecycle.removeObserver(it)
        }
    }
    setTag(R.id.key_animation_lifecycle_observer_refs, null)
    ((getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get() as? View.OnAttachStateChangeListener)?.also {
        removeOnAttachStateChangeListener(it)
    }
    setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}

fun View.isAnimatorRunning(): Boolean =
    ((getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get() as? Animator)?.isRunning == true


fun Animation.startAnimationOn(view: View, cancelOnDestroy: Boolean = true, cancelOnDetach: Boolean = true) {
    view.cancelAnimation()
    view.startAnimation(this)
    view.setTag(R.id.key_target_animation_refs, WeakReference<Animation>(this))
    val activity = ContextUtils.getActivity(view.context)
    if (activity is FragmentActivity && cancelOnDestroy) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    view.cancelAnimation()
                }
            }
        }
        activity.lifecycle.addObserver(observer)
        view.setTag(R.id.key_animation_lifecycle_observer_refs, WeakReference(observer))
    }
    if (cancelOnDetach) {
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                view.cancelAnimation()
            }
        }
        view.addOnAttachStateChangeListener(attachStateListener)
        view.setTag(R.id.key_animation_attach_state_change_listener_refs, WeakReference(attachStateListener))
    }
}

fun View.cancelAnimation() {
    ((getTag(R.id.key_target_animation_refs) as? WeakReference<*>)?.get() as? Animation)?.apply {
        cancel()
    }
    // clearAnimation also covers animations started without startAnimationOn.
    clearAnimation()
    setTag(R.id.key_target_animation_refs, null)
    val activity = ContextUtils.getActivity(context)
    ((getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get() as? LifecycleObserver)?.also {
        if (activity is FragmentActivity) {
            activity.lifecycle.removeObserver(it)
        }
    }
    setTag(R.id.key_animation_lifecycle_observer_refs, null)
    ((getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get() as? View.OnAttachStateChangeListener)?.also {
        removeOnAttachStateChangeListener(it)
    }
    setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}

fun Activity.isFullscreen(): Boolean =
    window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
            ||
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

val FragmentActivity.isCreatedActivity: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

val FragmentActivity.isStartedActivity: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

val FragmentActivity.isResumedActivity: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

val FragmentActivity.isDestroyedActivity: Boolean
    get() = lifecycle.currentState == Lifecycle.State.DESTROYED

val Fragment.viewLifecycle: Lifecycle
    get() = viewLifecycleOwner.lifecycle

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

val Int.dpToPxInt: Int
    get() =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()

val Float.dpToPxInt2: Int
    get() =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        )
            .toInt()

val Int.dpToPxFloat: Float
    get() =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )

val Float.dpToPxFloat2: Float
    get() =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        )

/**
 * Mutates and returns the receiver. The date part and time zone are unchanged.
 */
fun Calendar.truncatedToDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar(timeMillis: Long): Calendar = Calendar.getInstance().also { it.timeInMillis = timeMillis }

fun Job.invokeOnCompletion(
    onCompleted: (() -> Unit)? = null,
    onCancelled: (() -> Unit)? = null,
    onFailed: ((Throwable) -> Unit)? = null,
) {
    invokeOnCompletion {
        when {
            // A null cause means normal completion. kotlinx cancellation exceptions extend this
            // java.util.concurrent type on the JVM.
            it == null -> onCompleted?.invoke()
            it is CancellationException -> onCancelled?.invoke()
            else -> onFailed?.invoke(it)
        }
    }
}

suspend fun View.awaitPost(): Unit = suspendCancellableCoroutine {
    val runnable = object : Runnable {
        override fun run() {
            removeCallbacks(this)
            it.resume(Unit)
        }
    }
    // Removing the runnable on cancellation keeps it from resuming a cancelled continuation.
    it.invokeOnCancellation {
        removeCallbacks(runnable)
    }
    post(runnable)
}

suspend fun View.awaitLayout(): Unit = suspendCancellableCoroutine {
    val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself so only the first global layout resumes. Resuming twice
            // throws IllegalStateException.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            it.resume(Unit)
        }
    }
    it.invokeOnCancellation {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
}

suspend fun View.awaitLayoutChange(): Unit = suspendCancellableCoroutine {
    val onLayoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            v.removeOnLayoutChangeListener(this)
            it.resume(Unit)
        }
    }
    // Registration happens after the cancellation handler is set, so a cancelled wait never leaves
    // the listener attached.
    it.invokeOnCancellation {
        removeOnLayoutChangeListener(onLayoutChangeListener)
    }
    addOnLayoutChangeListener(onLayoutChangeListener)
}

fun <T> Continuation<T>.resumeSafely(data: T) {
    // Plain continuations are always resumed. Cancellable ones are resumed only while still
    // active.
    if (this !is CancellableContinuation<*> || isActive) {
        Result.success(data).let(::resumeWith)
    }
}

fun Job.cancelIfActive(cancelException: CancellationException? = null) {
    if (isActive) cancel(cancelException)
}

/**
 * Both are built on first access from the default locale at that moment, then cached.
 */
internal val groupingPattern: String by lazy(GroupingPatternFactory)
internal val decimalFormat: DecimalFormat by lazy(DecimalFormatFactory)

fun Double?.plainDouble(): String {
    this?.let {
        // Example: 1.50 gives "1.5", and 1e20 gives digits rather than exponent form. Zero,
        // negatives and null give "0".
        return if (it > 0) it.toBigDecimal().stripTrailingZeros().toPlainString() else "0"
    }
    return "0"
}

fun Float?.plainFloat(): String {
    this?.let {
        return if (it > 0) it.toBigDecimal().stripTrailingZeros().toPlainString() else "0"
    }
    return "0"
}

fun Int?.plainInt(): String {
    this?.let {
        // Example: 100 gives "100", because toPlainString expands the 1E+2 form that
        // stripTrailingZeros produces.
        return if (it > 0) it.toBigDecimal().stripTrailingZeros().toPlainString() else "0"
    }
    return "0"
}

fun Int?.formatGrouped(): String =
    decimalFormat.format(this ?: 0)

fun Int?.formatCompactCount(): String {
    val numberValue = this ?: 0
    return when {
        // Zero, negatives and null all give "0".
        numberValue <= 0 -> "0"
        numberValue < 1000 -> "$numberValue"
        else -> {
            // Example: 2000 gives "2k" and 1500 gives "1.5k". For 1234, "#.#" gives "1.2k". For
            // 1999, it rounds to "2k".
            val k = numberValue * 1f / 1000
            val floorValue = k.toInt()
            val isInteger = (k == floorValue.toFloat())
            if (isInteger) {
                "${floorValue}k"
            } else {
                val dfk = DecimalFormat("#.#")
                val result = dfk.format(k)
                "${result}k"
            }
        }
    }
}
