/*
 * Supplies the widgets' private preferences file from the widget manager's app context, calling
 * getSharedPreferences again on each invoke.
 */
package com.melvilia.ala.ui.widgets

import android.content.Context
import android.content.SharedPreferences

/**
 * 提供小组件使用的 SharedPreferences（widgets_sp）
 */
object SharedPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return WidgetManager.appContext
            .getSharedPreferences("widgets_sp", Context.MODE_PRIVATE)
    }
}
