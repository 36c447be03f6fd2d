/*
 * A base DialogFragment. Once its view exists, it styles the status and navigation bars through
 * ImmersionBar from an overridable FragmentUiConfig. On every onStart it sets the window
 * animation, size and gravity from the overridable DialogSize and WindowAnimations. Subclasses
 * must call super in onViewCreated and onStart, because these two methods do the work.
 * animationApplied records that the primary animation was already used, so later starts switch to
 * the secondary one when it exists. Lifecycle callbacks log with className under TAG_LIFECYCLE.
 */
package com.garnera.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.isDarkMode
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.widget.LoadingDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.belrovio.base.R
import app.logging.Logger

abstract class AbsBaseDialogFragment : DialogFragment() {

    // 保存类名，用于日志输出
    val className: String = this::class.java.simpleName

    // 标志窗口动画是否已经被设置
    private var animationApplied = false

    companion object {
        // 生命周期日志标签
        const val TAG_LIFECYCLE = "FragmentLifecycle"
    }

    // 返回当前Dialog样式
    open fun getDialogStyle(): FragmentUiConfig? {
        // With the null default, applyDialogStyle returns at once and ImmersionBar is never
        // initialized for this dialog.
        return null
    }

    // 返回Dialog窗口的尺寸配置，默认是宽度撑满，高度自适应，底部弹出
    open fun getDialogSize(): DialogSize {
        // 窗口尺寸。
        // width   宽度，默认 MATCH_PARENT
        // height 高度，默认 WRAP_CONTENT
        // gravity 位置，默认 Gravity.BOTTOM
        return DialogSize()
    }

    // 返回Dialog窗口的动画配置，默认使用 DialogWindowAnimation
    open fun getWindowAnimations(): WindowAnimations? {
        // 支持两种动画，一是首次弹出动画，二是之后再次显示时的动画。
        // 第二动画为null 则用primary动画替代
        return WindowAnimations(
            R.style.DialogWindowAnimation,
            R.style.DialogWindowAnimation_Secondary
        )
    }


    // 应用Dialog页面的自定义样式配置
    fun applyDialogStyle(rootView: View) {
        val nonNullStyle = getDialogStyle() ?: return
        val immersionBar = ImmersionBar.with(this)
        // Both heights come from the host activity. requireActivity needs the fragment to be
        // attached, which holds during onViewCreated.
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())

        // 应用状态栏颜色
        immersionBar.statusBarColorInt(nonNullStyle.statusBarColor)

        // 应用导航栏颜色
        immersionBar.navigationBarColorInt(nonNullStyle.navigationBarColor)

        // 应用状态栏样式
        when (nonNullStyle.statusBarStyle) {
            FragmentUiConfig.Style.FollowSystem -> {
                // 跟随当前Activity的深色模式取反
                val isDarkMode = !requireActivity().isDarkMode
                immersionBar.statusBarDarkFont(isDarkMode)
            }

            FragmentUiConfig.Style.Light -> {
                // Light gets dark font and Dark gets light font.
                immersionBar.statusBarDarkFont(true)
            }

            FragmentUiConfig.Style.Dark -> {
                immersionBar.statusBarDarkFont(false)
            }
        }

        // 应用导航栏样式
        when (nonNullStyle.navigationBarStyle) {
            FragmentUiConfig.Style.FollowSystem -> {
                // 跟随当前Activity的深色模式取反
                val isDarkMode = !requireActivity().isDarkMode
                immersionBar.navigationBarDarkIcon(isDarkMode)
            }

            FragmentUiConfig.Style.Light -> {
                immersionBar.navigationBarDarkIcon(true)
            }

            FragmentUiConfig.Style.Dark -> {
                immersionBar.navigationBarDarkIcon(false)
            }
        }

        // 是否给根元素添加状态栏的padding
        immersionBar.fitsSystemWindows(nonNullStyle.fitsSystemWindows)

        // 内容是否延伸到导航栏下方
        immersionBar.fullScreen(nonNullStyle.fullScreen)

        // 应用自定义状态栏高度的View
        nonNullStyle.statusBarView?.let {
            // When both a view and a view id are set, each one gets the status bar height.
            it.setHeight(statusBarHeight)
        }

        // 应用通过ID获取的状态栏高度View
        nonNullStyle.statusBarViewId?.let { viewId ->
            rootView.findViewById<View>(viewId)?.setHeight(statusBarHeight)
        }

        // 应用自定义的状态栏tint
        nonNullStyle.titleBarView?.let {
            // A title bar given as a view and one found by id are both passed to ImmersionBar.
            immersionBar.titleBar(it)
        }

        // 应用通过ID获取的状态栏tint
        nonNullStyle.titleBarViewId?.let { viewId ->
            rootView.findViewById<View>(viewId)?.let {
                immersionBar.titleBar(it)
            }
        }

        // 应用自定义的导航栏高度View
        nonNullStyle.navigationBarView?.let {
            // All settings gathered above take effect only when init is called below.
            it.setHeight(navigationBarHeight)
        }

        // 应用通过ID获取的导航栏高度View
        nonNullStyle.navigationBarViewId?.let { viewId ->
            rootView.findViewById<View>(viewId)?.setHeight(navigationBarHeight)
        }

        // 最终应用配置
        immersionBar.init()
    }

    /**
     * Every subclass gets this theme unless it overrides the method.
     */
    override fun getTheme(): Int {
        // 设置对话框样式为全屏
        return R.style.CommonFullDialog
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, and it runs again each time the view is recreated.
        applyDialogStyle(view)
    }

    // 隐藏加载中提示框
    fun showDefaultLoading() {
        // The isAdded check keeps childFragmentManager from being touched while detached, where it
        // would throw. This dismisses the loading dialog found by its tag.
        if (isAdded) {
            // 隐藏加载中提示框
            LoadingDialogFragment.dismissByTag(childFragmentManager)
        }
    }

    // 显示加载中提示框
    fun showCommonLoading(message: String? = null, cancellable: Boolean = true) {
        // Same guard as above. Nothing is shown while the fragment is not added.
        if (isAdded) {
            // 显示加载中提示框
            LoadingDialogFragment.showLoadingDialog(
                childFragmentManager,
                message,
                cancellable
            )
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        Logger.log(TAG_LIFECYCLE, "$className onStart")

        // 窗口尺寸动画的处理
        dialog?.window?.let { window ->
            // 获取原始配置的动画
            val primaryAnimations = getWindowAnimations()?.primaryAnimationsValue ?: 0
            // 获取第二动画
            val secondaryAnimations = getWindowAnimations()?.secondaryAnimationsValue

            // 已经设置过动画而且第二动画不为空
            if (animationApplied && secondaryAnimations != null) {
                // Example: the first onStart finds the flag false, applies the primary animation
                // and sets the flag. A later onStart, for example after returning from the
                // background, uses the secondary animation if it is not null. When
                // getWindowAnimations returns null, 0 is applied.
                window.setWindowAnimations(secondaryAnimations)
            } else {
                // 第一次弹出对话框时或第二动画为空时，应用首要动画
                window.setWindowAnimations(primaryAnimations)
                // 标记为动画已经被设置
                animationApplied = true
            }

            // 设置窗口的尺寸和位置
            val params: WindowManager.LayoutParams = window.attributes
            // Reapplied on each start, so an override returning new values takes effect on the
            // next onStart. By default this gives full width, wrapped height and bottom gravity.
            params.width = getDialogSize().widthValue
            params.height = getDialogSize().heightValue
            params.gravity = getDialogSize().gravityValue
            window.attributes = params
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.log(TAG_LIFECYCLE, "$className onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG_LIFECYCLE, "$className onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG_LIFECYCLE, "$className onDestroy")
    }

    /**
     * Raw window values exposed through read-only getters for use in onStart.
     */
    data class DialogSize(
        private val width: Int = MATCH_PARENT,
        private val height: Int = WRAP_CONTENT,
        private val gravity: Int = Gravity.BOTTOM,
    ) {
        // 获取宽度值
        val widthValue: Int
            get() = width

        // 获取高度值
        val heightValue: Int
            get() = height

        // 获取最终的gravity
        val gravityValue: Int
            get() = gravity
    }

    /**
     * primaryAnimations defaults to 0. A null secondary makes every start reuse the primary
     * animation.
     */
    data class WindowAnimations(
        private val primaryAnimations: Int = 0,
        private val secondaryAnimations: Int? = null,
    ) {
        // 首要动画
        val primaryAnimationsValue: Int
            get() = primaryAnimations

        // 次要动画
        val secondaryAnimationsValue: Int?
            get() = secondaryAnimations
    }
}
