package com.garnera.base.ui

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes

/**
 * How a screen or dialog styles the system bars: bar colours, icon styles, whether the content
 * draws under the navigation bar or fits below the status bar, and the views sized to the bars
 * (statusBarView, navigationBarView) or padded below the status bar (titleBarView).
 */
data class FragmentUiConfig(
    @ColorInt val statusBarColor: Int = Color.TRANSPARENT,
    @ColorInt val navigationBarColor: Int = Color.TRANSPARENT,
    val statusBarStyle: Style = Style.FollowSystem,
    val navigationBarStyle: Style = Style.FollowSystem,
    val fullScreen: Boolean = false,
    val fitsSystemWindows: Boolean = true,
    val statusBarView: View? = null,
    @IdRes val statusBarViewId: Int? = null,
    val titleBarView: View? = null,
    @IdRes val titleBarViewId: Int? = null,
    val navigationBarView: View? = null,
    @IdRes val navigationBarViewId: Int? = null,
) {
    /** Light bars get dark icons, Dark bars light icons; FollowSystem picks by night mode. */
    enum class Style { FollowSystem, Light, Dark }
}
