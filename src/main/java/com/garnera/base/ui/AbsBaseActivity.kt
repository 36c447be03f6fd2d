/*
 * Base activity that routes back presses, manages the shared loading dialog, adds and removes
 * fragments in container views, hides the soft keyboard on outside taps and styles the system
 * bars. onCreate sends back presses to finishActivity, and onContentChanged applies getBarConfig
 * once the layout is set. startFragment and the removeFragment overloads register a lifecycle
 * observer on the fragment before committing synchronously, so callers learn of its destruction
 * through onDestroyView. dispatchTouchEvent checks each touch against focusViews, which
 * addFocusView and addFocusViews fill.
 */
package com.garnera.base.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import common.CommonInit
import com.garnera.base.utils.ext.isDarkMode
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.widget.LoadingDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.belrovio.base.R
import locale.AppOpenAdCondition
import app.logging.Logger

/**
 *  define: 所有Activity基地
 */
abstract class AbsBaseActivity : AppCompatActivity() {

    /**
     * Views whose taps keep the keyboard open; being a set, adding the same view twice has no
     * effect, and while it stays empty, keyboard hiding is off entirely.
     */
    private val focusViews = mutableSetOf<View>()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // CommonInit.attach runs before super.onCreate, ahead of the framework's own creation
        // work.
        CommonInit.attach(this)
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start, so back presses always go to finishActivity;
        // subclasses override that method instead of registering their own callback.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishActivity()
            }
        })
    }

    /**
     * 添加焦点view，以便点击后隐藏键盘
     */
    fun addFocusView(view: View) {
        focusViews.add(view)
    }

    /**
     * 添加焦点view，以便点击后隐藏键盘
     */
    fun addFocusViews(vararg views: View) {
        views.forEach { focusViews.add(it) }
    }

    /**
     * 显示共用的加载提示Dialog
     */
    fun showCommonLoading(cancelable: Boolean = true) {
        // Dismissing first means at most one loading dialog exists under this class-name tag, and
        // a second call replaces the first.
        dismissCommonLoading()
        LoadingDialogFragment.showLoadingDialog(
            supportFragmentManager,
            cancelable = cancelable,
            tag = LoadingDialogFragment::class.java.name
        )
    }

    /**
     * 关闭共用的加载提示Dialog
     */
    fun dismissCommonLoading() {
        LoadingDialogFragment.dismissByTag(
            supportFragmentManager,
            tag = LoadingDialogFragment::class.java.name
        )
    }

    /**
     * Hook for back presses; the default simply finishes the activity.
     */
    open fun finishActivity() {
        finish()
    }


    fun startFragment(
        @IdRes containerViewId: Int,
        newFragment: Fragment,
        useAnimate: Boolean = true,
        removePre: Boolean = false,
        replace: Boolean = false,
        tag: String = "javaClass",
        onDestroyView: (() -> Unit)? = null,
    ) {
        // Each step commits with commitNowAllowingStateLoss, which runs synchronously and is
        // allowed after state is saved; IllegalStateException is logged rather than thrown.
        try {
            // The container is looked up once here and captured by the observer below, which hides
            // it later.
            val containerView = findViewById<View>(containerViewId)
            // With removePre, any fragment already added to the container is removed in its own
            // synchronous transaction before the new one is committed.
            if (removePre) {
                supportFragmentManager.findFragmentById(containerViewId)?.let {
                    if (it.isAdded) {
                        supportFragmentManager
                            .beginTransaction()
                            .remove(it)
                            .commitNowAllowingStateLoss()
                    }
                }
            }
            // Fragment销毁后，若容器已空则隐藏容器
            newFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        // On destroy the observer unregisters itself so it fires at most once,
                        // runs the caller's callback, then hides the container only if no added
                        // fragment remains there.
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            onDestroyView?.invoke()
                            if (isFragmentContainerEmpty(containerViewId)) {
                                containerView.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                }
            })
            // The container is made visible before the commit, undoing any GONE set by an earlier
            // destroyed fragment.
            containerView.visibility = View.VISIBLE
            val transaction = supportFragmentManager.beginTransaction()
            if (useAnimate) {
                //添加动画
                transaction.setCustomAnimations(
                    R.anim.activity_open_enter,
                    R.anim.activity_close_exit
                )
            }
            // replace drops whatever the container holds; add stacks the new fragment on top of
            // it.
            if (replace) {
                transaction.replace(containerViewId, newFragment, tag)
            } else {
                transaction.add(containerViewId, newFragment, tag)
            }
            transaction.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("tag", "startFragment fail", e)
        }
    }


    fun removeFragment(
        fragment: Fragment,
        useAnimate: Boolean = true,
        onDestroyView: (() -> Unit)? = null
    ) {
        try {
            // The observer is attached before removal so the callback runs when the remove
            // transaction destroys the fragment.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            onDestroyView?.invoke()
                        }
                        else -> {}
                    }
                }
            })
            val transaction = supportFragmentManager.beginTransaction()
            if (useAnimate) {
                //添加动画
                transaction.setCustomAnimations(
                    R.anim.activity_open_enter,
                    R.anim.activity_close_exit
                )
            }
            transaction.remove(fragment)
            transaction.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("tag", "removeFragment fail", e)
            // If the transaction fails, the callback is invoked directly, so the caller is still
            // notified.
            onDestroyView?.invoke()
        }
    }

    /**
     * Removes whatever fragment currently sits in the container; unlike the overload above, any
     * Exception is caught, and on failure the callback is not invoked.
     */
    fun removeFragment(
        @IdRes containerViewId: Int,
        useAnimate: Boolean = true,
        onDestroyView: (() -> Unit)? = null
    ) {
        try {
            val fragment = supportFragmentManager.findFragmentById(containerViewId)
            if (fragment?.isAdded == true) {
                fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        when (event) {
                            Lifecycle.Event.ON_DESTROY -> {
                                source.lifecycle.removeObserver(this)
                                onDestroyView?.invoke()
                            }
                            else -> {}
                        }
                    }
                })
                val transaction = supportFragmentManager.beginTransaction()
                if (useAnimate) {
                    //添加动画
                    transaction.setCustomAnimations(
                        R.anim.activity_open_enter,
                        R.anim.activity_close_exit
                    )
                }
                transaction.remove(fragment)
                transaction.commitNowAllowingStateLoss()
            } else {
                // With no added fragment in the container, the callback runs at once, so callers
                // get the same signal as after a real removal.
                onDestroyView?.invoke()
            }

        } catch (e: Exception) {
            Logger.error("tag", "removeFragment fail", e)
        }
    }

    /**
     * Empty means no fragment is found for the id or the one found is not added; a lookup failure
     * also counts as empty, which lets startFragment's observer hide the container.
     */
    fun isFragmentContainerEmpty(@IdRes containerViewId: Int): Boolean {
        return try {
            val f = supportFragmentManager.findFragmentById(containerViewId)
            f == null || !f.isAdded
        } catch (e: Exception) {
            Logger.error("tag", "isFragmentContainerEmpty fail", e)
            true
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by AppOpenAdCondition.wrapContext before the framework
        // stores it.
        super.attachBaseContext(AppOpenAdCondition.wrapContext(newBase))
    }

    /**
     * 点击控件后隐藏输入软键盘和清除焦点
     */
    @CallSuper
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Keyboard handling runs first, but the event is always passed on to super, so views still
        // receive every touch.
        hideKeyboardOnTouch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        // Closing the loading dialog before super.onDestroy keeps the shared dialog from outliving
        // the activity.
        dismissCommonLoading()
        super.onDestroy()
    }

    /**
     * 获取该Activity的状态栏配置
     */
    open fun getStatusBarMode(): StatusBarMode {
        // Default status-bar mode; subclasses override to choose another.
        return StatusBarMode.Normal
    }

    /**
     * 获取状态栏和导航栏的配置修改
     */
    open fun getBarConfig(): FragmentUiConfig? = FragmentUiConfig()

    /**
     * Returns the runtime subclass name, not AbsBaseActivity.
     */
    protected fun getActivityName(): String {
        return javaClass.simpleName
    }

    private fun hideKeyboardOnTouch(ev: MotionEvent) {
        // 如果焦点是输入框且点击不在焦点view内，则点击后隐藏输入软键盘
        if (focusViews.isEmpty()) {
            return
        }
        // Only ACTION_UP is handled, so the keyboard hides when a tap is released and not during a
        // drag's down or move events.
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                val currentFocus = currentFocus
                // Nothing happens unless an EditText holds focus.
                if (currentFocus !is EditText) {
                    return
                }
                // Example: focusViews holds an input field and a send button; releasing a tap on
                // the button leaves the keyboard up, while releasing anywhere else hides it.
                val hasFocusViews = focusViews.any {
                    KeyboardHelper.isTouchInsideView(it, ev)
                }
                if (!hasFocusViews) {
                    KeyboardHelper.hideSoftInput(currentFocus, true)
                }
            }
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // onContentChanged runs after setContentView, so the view ids in the bar config can
        // already be found; it runs again on each content change.
        applyBarConfig()
    }

    private fun applyBarConfig() {
        // A subclass returning null from getBarConfig leaves the system bars untouched.
        val config = getBarConfig() ?: return
        //获取状态栏高度
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        //获取导航栏高度
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(this)
        Logger.e("tag", "statusBarHeight=$statusBarHeight, navigationBarHeight=$navigationBarHeight")
        ImmersionBar.with(this).apply {
            //设置状态栏颜色
            statusBarColorInt(config.statusBarColor)
            //设置导航栏颜色
            navigationBarColorInt(config.navigationBarColor)

            //根据类型设置状态栏样式
            when (config.statusBarStyle) {
                // FollowSystem picks dark text on a light system theme: with dark mode on, this
                // passes false and the status bar gets light text.
                FragmentUiConfig.Style.FollowSystem ->
                    statusBarDarkFont(!this@AbsBaseActivity.isDarkMode)
                // Light means a light bar, so its text is dark; Dark gives light text.
                FragmentUiConfig.Style.Light -> statusBarDarkFont(true)
                FragmentUiConfig.Style.Dark -> statusBarDarkFont(false)
            }
            // Same mapping as the status bar, applied to navigation bar icons.
            when (config.navigationBarStyle) {
                FragmentUiConfig.Style.FollowSystem ->
                    navigationBarDarkIcon(!this@AbsBaseActivity.isDarkMode)
                FragmentUiConfig.Style.Light -> navigationBarDarkIcon(true)
                FragmentUiConfig.Style.Dark -> navigationBarDarkIcon(false)
            }
            fitsSystemWindows(config.fitsSystemWindows)
            fullScreen(config.fullScreen)

            // Both the direct view and the view id are checked, so if a config sets both, each
            // gets the status bar height.
            if (config.statusBarView != null) {
                (config.statusBarView as View).setHeight(statusBarHeight)
            }
            if (config.statusBarViewId != null) {
                findViewById<View>(config.statusBarViewId!!)?.let {
                    it.setHeight(statusBarHeight)
                }
            }
            // Title bar views are handed to ImmersionBar's titleBar handling rather than resized
            // here.
            if (config.titleBarView != null) {
                titleBar(config.titleBarView as View)
            }
            if (config.titleBarViewId != null) {
                findViewById<View>(config.titleBarViewId!!)?.let {
                    titleBar(it)
                }
            }
            // Placeholder views for the navigation bar take its measured height, mirroring the
            // status bar case.
            if (config.navigationBarView != null) {
                (config.navigationBarView as View).setHeight(navigationBarHeight)
            }
            if (config.navigationBarViewId != null) {
                findViewById<View>(config.navigationBarViewId!!)?.let {
                    it.setHeight(navigationBarHeight)
                }
            }
        }.init()
    }

}
