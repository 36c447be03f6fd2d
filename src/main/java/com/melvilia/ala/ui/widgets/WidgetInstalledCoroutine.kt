/*
 * Answers whether a widget with the given code is on the home screen. It walks the host's widget
 * ids for the Small, Medium and Large sizes and checks the info file each id maps to. The code is
 * matched against the name of the directory that holds that file, and with extra params the file
 * must also pass matchesPetNumbers. The first hit returns true, while an exception is logged and
 * treated as not installed.
 */
package com.melvilia.ala.ui.widgets

import model.WidgetCode
import model.WidgetSize
import app.logging.Logger

/**
 * 检测指定类型的小组件是否已在桌面上安装
 *
 * 遍历三种尺寸的桌面 widgetId，将小组件信息文件所在目录名与传入的 widgetCode 比对，
 * 若额外指定了筛选参数，进一步匹配文件内容
 */
internal class WidgetInstalledCoroutine(
    private val widgetCode: WidgetCode,
    private val extraParams: Map<String, Any>?
) {

    fun isInstalled(): Boolean {
        try {
            for (widgetSize in listOf(WidgetSize.Small, WidgetSize.Medium, WidgetSize.Large)) {
                val appWidgetIds =
                    WidgetManager.appWidgetManager
                        .getAppWidgetIds(WidgetManager.getComponentNameForSize(widgetSize))
                for (appWidgetId in appWidgetIds) {
                    val widgetInfoFile =
                        WidgetManager.getWidgetInfoFileByAppWidgetId(appWidgetId)
                    if (widgetInfoFile != null
                        && widgetInfoFile.exists()
                        && widgetInfoFile.isFile
                    ) {

                        // A file with no parent directory yields an empty name instead of null.
                        val parentName = widgetInfoFile.parentFile?.name ?: ""
                        if (widgetCode.value == parentName) {
                            // 没有额外筛选条件则直接命中
                            if (extraParams.isNullOrEmpty()) {
                                return true
                            }
                            // 有筛选条件，进一步匹配文件内容
                            if (WidgetManager.matchesPetNumbers(widgetInfoFile, extraParams)) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(
                "tag_widget_mgr",
                "hasWidgetInstalled fail",
                e
            )
        }

        return false
    }

}
