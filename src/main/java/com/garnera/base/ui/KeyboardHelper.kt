/*
 * Groups keyboard helpers: showing and hiding the soft input, shifting a parent so a bottom view
 * clears the keyboard, hit-testing touches, and watching keyboard visibility. Watching attaches a
 * KeyboardLifecycleObserver to a lifecycle owner. The observer hooks a global layout listener onto
 * the activity's content view between onStart and onStop, and on each layout it compares the
 * visible window frame with the screen height. Listeners get open events with heights, and close
 * events only after an open.
 */
package com.garnera.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar

object KeyboardHelper {
    private const val ContentViewId = android.R.id.content
    private const val StatusBarBackgroundId = android.R.id.statusBarBackground
    private const val NavigationBarBackgroundId = android.R.id.navigationBarBackground

    @JvmStatic
    fun hideKeyboard(activity: Activity?, clearFocus: Boolean) {
        val view = activity?.currentFocus ?: return
        hideSoftInput(view, clearFocus)
    }

    @JvmStatic
    fun hideSoftInput(view: View, clearFocus: Boolean) {
        val imm = getInputMethodManager(view)
        if (clearFocus) {
            view.clearFocus()
        }
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(view.windowToken, 2)
        }
    }

    @JvmStatic
    fun registerFragmentAsListener(fragment: Fragment) {
        // Throws when the fragment does not implement the listener interface; use
        // registerFragmentListener to pass a separate listener.
        val listener = fragment as? OnKeyboardChangedListener
            ?: throw IllegalArgumentException("$fragment should implement OnKeyboardChangedListener")
        registerFragmentListener(fragment, listener)
    }

    @JvmStatic
    fun registerFragmentListener(fragment: Fragment, listener: OnKeyboardChangedListener) {
        // requireActivity throws if the fragment is not attached; the observer is still bound to
        // the fragment's own lifecycle.
        val activity = fragment.requireActivity()
        addKeyboardObserver(fragment, activity, listener)
    }

    @JvmStatic
    fun registerActivityAsListener(activity: FragmentActivity) {
        val listener = activity as? OnKeyboardChangedListener
            ?: throw IllegalArgumentException("$activity should implement OnKeyboardChangedListener")
        registerActivityListener(activity, listener)
    }

    @JvmStatic
    fun registerActivityListener(activity: FragmentActivity, listener: OnKeyboardChangedListener) {
        addKeyboardObserver(activity, activity, listener)
    }

    @JvmStatic
    fun addKeyboardObserver(
        owner: LifecycleOwner,
        activity: FragmentActivity,
        listener: OnKeyboardChangedListener
    ) {
        val contentView: View? = activity.findViewById(ContentViewId)
        // The content view must exist or the !! throws; the observer then follows the owner's
        // lifecycle events from here on.
        owner.lifecycle.addObserver(KeyboardLifecycleObserver(activity, contentView!!, listener))
    }

    /**
     * Positive results are how far the view's bottom plus extraSpace reaches past the screen
     * bottom; e.g. screen 2000, view top 1500 and height 200 give bottom 1700, so extraSpace 500
     * returns 500 - 300 = 200.
     */
    @JvmStatic
    fun calculateOverlap(view: View, extraSpace: Int): Int {
        val screenHeight = ScreenUtils.getScreenHeight()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewBottom = location[1] + view.height
        return extraSpace - (screenHeight - viewBottom)
    }

    @JvmStatic
    fun showKeyboard(view: View, requestFocus: Boolean) {
        val imm = getInputMethodManager(view)
        if (requestFocus) {
            makeFocusable(view)
        }
        imm.showSoftInput(view, 0)
    }

    fun getInputMethodManager(view: View): InputMethodManager {
        return view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun resetParentTranslation(parent: ViewGroup) {
        parent.post { parent.translationY = 0f }
    }

    fun shiftForBottomView(parent: ViewGroup, calculateBottomView: View, extraSpace: Int) {
        // Posted so the measurement runs after the pending layout pass; scrolling takes up the
        // overlap first and any remainder is removed by translating the parent up.
        parent.post {
            var overlap = calculateOverlap(calculateBottomView, extraSpace)
            if (overlap <= 0) return@post

            // A positive overlap asks whether the parent can scroll downward; after scrolling the
            // overlap is measured again since the scroll may not cover it all.
            if (parent.canScrollVertically(overlap)) {
                parent.scrollBy(0, overlap)
                overlap = calculateOverlap(calculateBottomView, extraSpace)
                if (overlap <= 0) return@post
            }
            parent.translationY = -overlap.toFloat()
        }
    }

    private val location = IntArray(2)
    private val viewRect = RectF()
    /**
     * Tests the event's x and y against the view's bounds in window coordinates, so the event
     * coordinates must be in that same space; the location and rect buffers are shared by every
     * call.
     */
    fun isTouchInsideView(view: View, event: MotionEvent): Boolean {
        view.getLocationInWindow(location)
        viewRect.set(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.width).toFloat(),
            (location[1] + view.height).toFloat()
        )
        return viewRect.contains(event.x, event.y)
    }

    fun makeFocusable(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    /**
     * Both callbacks have empty defaults, so implementers override only what they need.
     */
    interface OnKeyboardChangedListener {
        fun onKeyboardOpened(
            keyboardHeight: Int,
            keyboardHeightWithoutNavigationBar: Int,
            navigationBarHeight: Int
        ) {
        }

        fun onKeyboardClosed() {
        }
    }

    class KeyboardLifecycleObserver(
        private val activity: FragmentActivity,
        private val contentView: View,
        private val listener: OnKeyboardChangedListener
    ) : DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {

        private val visibleRect = Rect()
        private var isKeyboardVisible = false
        /**
         * Remembers the last reported height so a height change while open, such as a resize, is
         * reported again as an open.
         */
        private var lastKeyboardHeight = -1
        /**
         * Layout callbacks are ignored until onCreate and after onDestroy.
         */
        private var isCreated = false

        override fun onCreate(owner: LifecycleOwner) {
            isCreated = true
        }

        override fun onDestroy(owner: LifecycleOwner) {
            isCreated = false
            owner.lifecycle.removeObserver(this)
        }

        override fun onGlobalLayout() {
            if (!isCreated) return
            val screenHeight = ScreenUtils.getScreenHeight()
            val bottomOffset = ImmersionBar.getNavigationBarHeight(activity)
            contentView.getWindowVisibleDisplayFrame(visibleRect)
            // E.g. screen 2400 with visible bottom 1500 gives 900; if the content view is 2200
            // tall the threshold is 550, so the keyboard counts as open.
            val keyboardHeight = screenHeight - visibleRect.bottom
            val keyboardHeightWithoutNavigationBar = keyboardHeight - bottomOffset
            // The keyboard counts as shown once it covers more than a quarter of the content view
            if (keyboardHeight > contentView.height * 0.25f) {
                if (!isKeyboardVisible || keyboardHeight != lastKeyboardHeight) {
                    isKeyboardVisible = true
                    lastKeyboardHeight = keyboardHeight
                    listener.onKeyboardOpened(
                        keyboardHeight,
                        keyboardHeightWithoutNavigationBar,
                        bottomOffset
                    )
                }
            } else if (isKeyboardVisible) {
                isKeyboardVisible = false
                listener.onKeyboardClosed()
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            // Layouts are only observed while started, so changes between onStop and the next
            // onStart are seen only at the next layout after restart.
            contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onStop(owner: LifecycleOwner) {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
