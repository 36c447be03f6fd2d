/*
 * Fetches one widget's current info from the server and resolves its name against the local
 * instances of that widget. Local instances are read from that widget's directory on the IO
 * dispatcher and keyed by user widget number. Unlike the full update, nothing is deleted, no
 * refresh runs and no update event is posted.
 */
package com.melvilia.ala.ui.widgets

import app.account.AccountInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger

/**
 * 更新指定挂件的本地挂件和服务端不一样的地方
 */
suspend fun updateLocalWidgets(widgetCode: String) {
    val loginUser = AccountInfo.userInfo
    if (loginUser == null) {
        Logger.warn("tag_widget_mgr", "updateLocalWidgets fail: loginUser is null")
        return
    }
    Logger.info("tag_widget_mgr", "updateLocalWidgets start $widgetCode")
    // 获取服务器信息
    val newWidgetInfo = WidgetManager.queryWidgetInfo(widgetCode).first
    if (newWidgetInfo == null) {
        Logger.warn("tag_widget_mgr", "updateLocalWidgets fail: newWidget is null")
        return
    }
    // 然后获取该挂件在本地的所有实例信息
    val localWidgets = mutableMapOf<String, BaseWidgetInfo>()
    withContext(Dispatchers.IO) {
        val widgetDir = WidgetManager.getWidgetDir(loginUser.userNumber, newWidgetInfo)
        if (widgetDir.exists() && widgetDir.isDirectory) {
            val files = widgetDir.listFiles()
            files?.forEach {
                val content = it.readText()
                // Every file is parsed with the server's widget code, since the directory belongs
                // to that widget; files that fail to parse or lack a number are skipped.
                val widgetInfo = WidgetManager.parseWidgetInfoByType(newWidgetInfo.widgetCode, content)
                if (widgetInfo != null) {
                    val id = widgetInfo.userWidgetNumber
                    if (id != null) {
                        localWidgets[id] = widgetInfo
                    }
                }
            }
        }
    }
    // 解析挂件名称
    WidgetManager.resolveWidgetName(loginUser.userNumber, newWidgetInfo, localWidgets)
    Logger.info("tag_widget_mgr", "updateLocalWidgets success")
}
