/*
 * Reconciles the signed-in user's widget files on disk with the widget list the server returns.
 * The server list is parsed and keyed by user widget number, then every data file under the user's
 * category, subcategory and widget-code folders is parsed and keyed the same way, with both passes
 * on the IO dispatcher. Server widgets then get their names resolved against the local map, and
 * local widgets whose non-blank number the server no longer lists are removed. Finally installed
 * widgets are optionally refreshed, the callback runs and widgetUpdateData is posted.
 */
package com.melvilia.ala.ui.widgets

import app.account.AccountInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.network.toApiErrorInfo

/**
 * 更新所有的本地挂件和服务端不一样的地方
 */
suspend fun updateAllLocalWidgets(refreshAll: Boolean, callback: (() -> Unit)?) {
    val loginUser = AccountInfo.userInfo
    if (loginUser == null) {
        Logger.warn("tag_widget_mgr", "updateAllLocalWidgets fail: loginUser is null")
        return
    }
    Logger.info("tag_widget_mgr", "updateAllLocalWidgets start")
    // 先获取所有的挂件信息
    // 获取服务端的挂件信息
    val queryWidgetInfosResponse = WidgetManager.widgetApi.getUserWidgets()
    val queryUserWidgetsResult = queryWidgetInfosResponse.valueOrNull
    // An error flag or a null value both abort here, so a failed query never reaches the deletion
    // pass below and local files stay untouched.
    if (queryWidgetInfosResponse.isError || queryUserWidgetsResult == null) {
        Logger.warn("tag_widget_mgr", "updateAllLocalWidgets fail: ${queryWidgetInfosResponse.toApiErrorInfo()}")
        return
    }
    // 先用id索引
    val serverWidgets = mutableMapOf<String, BaseWidgetInfo>()
    withContext(Dispatchers.IO) {
        queryUserWidgetsResult.list?.forEach { widget ->
            val widgetInfo = WidgetManager.parseWidgetInfoByType(widget.widgetCode, widget.widget)
            val id = widgetInfo?.userWidgetNumber
            // Entries that fail to parse or carry no number are dropped; if two share a number,
            // the later one wins.
            if (widgetInfo != null && id != null) {
                serverWidgets[id] = widgetInfo
            }
        }
    }
    // 然后获取本地的所有挂件信息
    val allLocalWidgets = mutableListOf<BaseWidgetInfo>()
    // 用id索引
    val localWidgets = mutableMapOf<String, BaseWidgetInfo>()
    withContext(Dispatchers.IO) {
        val userDir = WidgetManager.getUserWidgetDir(loginUser.userNumber)
        // 挂件分类目录
        val categoryFiles = userDir.listFiles()
        categoryFiles?.forEach { category ->
            val subCategoryFiles = category.listFiles()
            subCategoryFiles?.forEach { subCategory ->
                val widgetFiles = subCategory.listFiles()
                widgetFiles?.forEach { widget ->
                    val widgetCode = widget.name
                    val widgetDataFiles = widget.listFiles()
                    widgetDataFiles?.forEach { widgetDataFile ->
                        val content = widgetDataFile.readText()
                        val widgetInfo = WidgetManager.parseWidgetInfoWithCode(widgetCode, content)
                        if (widgetInfo != null) {
                            allLocalWidgets.add(widgetInfo)
                            val id = widgetInfo.userWidgetNumber
                            if (id != null) {
                                localWidgets[id] = widgetInfo
                            }
                        }
                    }
                }
            }
        }
    }
    // 重新解析一遍服务端挂件数据，用以更新名称
    serverWidgets.values.forEach { serverWidget ->
        WidgetManager.resolveWidgetName(loginUser.userNumber, serverWidget, localWidgets)
    }
    // 最后删除没用的
    allLocalWidgets.forEach { localWidget ->
        val id = localWidget.userWidgetNumber ?: ""
        val serverWidget = serverWidgets[id]
        if (!id.isBlank() && serverWidget == null) {
            WidgetManager.removeWidgetInfo(localWidget)
        }
    }
    Logger.info("tag_widget_mgr", "updateAllLocalWidgets success")

    if (refreshAll) {
        WidgetManager.refreshAllInstalledWidgets()
    }

    // The callback runs after any refresh and before the update event; postValue can be called
    // from any thread.
    callback?.invoke()
    WidgetManager.widgetUpdateData.postValue(Unit)
}
