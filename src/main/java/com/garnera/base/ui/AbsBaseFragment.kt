/*
 * Base fragment that hooks shared behaviour into the lifecycle. In onViewCreated it logs a
 * screen_view event and, when a subclass supplies a FragmentUiConfig, styles the system bars and
 * sizes placeholder views. A pendingRefresh flag is set in onStop and cleared in onStart, so every
 * restart after a stop gives one onReturnVisible call. Loading dialogs live in the child fragment
 * manager. The removal helpers all go through removeInternal.
 */
package com.garnera.base.ui

import tracker.TrackerRegistry
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garnera.base.utils.ext.isDarkMode
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.widget.LoadingDialogFragment
import com.gyf.immersionbar.ImmersionBar
import app.logging.Logger

abstract class AbsBaseFragment : Fragment() {
    /**
     * Stays false until the first onStop, so the first onStart after creation never calls
     * onReturnVisible.
     */
    private var pendingRefresh = false
    var loadingState = false

    /**
     * Forwards only when the host activity is an AbsBaseActivity; otherwise both focus helpers do
     * nothing.
     */
    fun addFocusView(view: View) {
        (activity as? AbsBaseActivity)?.addFocusView(view)
    }

    fun addFocusViews(vararg views: View) {
        (activity as? AbsBaseActivity)?.addFocusViews(*views)
    }

    fun hideLoading() {
        // childFragmentManager cannot be used while the fragment is not attached, so the dismiss
        // is skipped then.
        if (isAdded) {
            LoadingDialogFragment.dismissByTag(childFragmentManager)
        }
    }

    /**
     * Null by default, which makes applyImmersionBar return at once and leave the bars untouched.
     */
    open fun getUiConfig(): FragmentUiConfig? {
        return null
    }

    fun getPageName(): String {
        return this.javaClass.simpleName
    }

    /**
     * 根据 [FragmentUiConfig] 设置状态栏/导航栏的沉浸式样式.
     *
     * @param root 当前 Fragment 的根视图.
     */
    private fun applyImmersionBar(root: View) {
        val config = getUiConfig() ?: return

        // Heights are measured up front so the spacer views below can be sized to match each bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())

        ImmersionBar.with(this).apply {
            statusBarColorInt(config.statusBarColor)
            navigationBarColorInt(config.navigationBarColor)
            when (config.statusBarStyle) {
                // FollowSystem picks dark font only when the activity is not in dark mode; Light
                // asks for dark font and Dark for light font.
                FragmentUiConfig.Style.FollowSystem -> statusBarDarkFont(requireActivity().isDarkMode.not())
                FragmentUiConfig.Style.Light -> statusBarDarkFont(true)
                FragmentUiConfig.Style.Dark -> statusBarDarkFont(false)
            }
            when(config.navigationBarStyle) {
                FragmentUiConfig.Style.FollowSystem -> navigationBarDarkIcon(requireActivity().isDarkMode.not())
                FragmentUiConfig.Style.Light -> navigationBarDarkIcon(true)
                FragmentUiConfig.Style.Dark -> navigationBarDarkIcon(false)
            }
            fitsSystemWindows(config.fitsSystemWindows)
            fullScreen(config.fullScreen)

            // 设置高度
            config.statusBarView?.let { view -> view.setHeight(height = statusBarHeight) }
            config.statusBarViewId?.let { id -> root.findViewById<View>(id)?.setHeight(statusBarHeight) }
            config.titleBarView?.let { view -> titleBar(view) }
            // The direct view and the id lookup are both applied when both are set; an id not
            // found under root is skipped.
            config.titleBarViewId?.let { id ->
                root.findViewById<View?>(id)?.let { view -> titleBar(view) }
            }
            config.navigationBarView?.let { view -> view.setHeight(navigationBarHeight) }
            config.navigationBarViewId?.let { id -> root.findViewById<View?>(id)?.setHeight(navigationBarHeight) }
            // None of the settings above take effect until init() applies them.
            init()
        }
    }

    override fun onDestroyView() {
        // Runs before super, while the fragment is still added, so an open loading dialog is
        // dismissed with the view.
        hideLoading()
        super.onDestroyView()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Example: first start does nothing. Stop sets the flag. The next start clears it and
        // calls onReturnVisible once.
        if (pendingRefresh) {
            pendingRefresh = false
            onReturnVisible()
        }
    }

    open fun onReturnVisible() {}

    @CallSuper
    override fun onStop() {
        super.onStop()
        pendingRefresh = true
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses must call super, or the screen event and bar styling are lost for that view.
        logScreenView()
        applyImmersionBar(view)
    }

    fun removeFragment() = removeInternal(commitNow = false, allowStateLoss = false)
    fun removeFragmentAllowingStateLoss() =
        removeInternal(commitNow = false, allowStateLoss = true)

    /**
     * When commitNow is true, allowStateLoss is never read, so removeFragmentNow commits
     * synchronously whatever its second flag says. Failures, such as a commit after state is
     * saved, are logged and not rethrown.
     */
    fun removeInternal(commitNow: Boolean = true, allowStateLoss: Boolean = true) {
        try {
            val ft = parentFragmentManager.beginTransaction()
            ft.setReorderingAllowed(true)
            ft.remove(this)
            if (commitNow) ft.commitNow()
            else if (allowStateLoss) ft.commitAllowingStateLoss()
            else ft.commit()
        } catch (e: Exception) {
            Logger.e("tag", "fragment remove fail", e)
        }
    }

    fun removeFragmentNow() = removeInternal(commitNow = true, allowStateLoss = false)

    fun setLoadingVisible(
        show: Boolean,
        message: String? = null,
        cancelable: Boolean = true
    ) {
        if (show) {
            LoadingDialogFragment.showLoadingDialog(childFragmentManager, message, cancelable)
        } else {
            LoadingDialogFragment.dismissByTag(childFragmentManager)
        }
    }

    /** Fragment 通用 loading：仅在当前 Fragment 已添加时显示 */
    fun showCommonLoading(cancelable: Boolean = true) {
        // Unlike setLoadingVisible, this checks isAdded first, so calling it on a detached
        // fragment is a no-op.
        if (isAdded) LoadingDialogFragment.showLoadingDialog(childFragmentManager, cancelable = cancelable)
    }

    fun logScreenView() {
        // Both keys carry the simple class name, the same value getPageName returns.
        val params = bundleOf(
            "screen_name" to javaClass.simpleName,
            "screen_class" to javaClass.simpleName
        )
        TrackerRegistry.logEvent("screen_view", params)
    }
}
