/*
 * Sends a widget's info to the server after filling in missing fields from the local cache and the
 * logged-in user, then turns the reply into a typed widget info. The single create call runs in a
 * fixed order: login check, reuse of the cached userWidgetNumber, owner assignment, API call,
 * parsing by widget code, then name resolution. The passed-in info is changed in place before it
 * is sent. Every failure path ends in onError, and onSuccess receives the newly parsed object
 * rather than the input.
 */
package com.melvilia.ala.ui.widgets

import app.account.AccountInfo
import app.network.toApiErrorInfo
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CreateOrUpdateWidgetResult
import com.melvilia.ala.ui.widgets.model.WidgetShare
import app.logging.Logger

/**
 * 创建或更新小组件的协程处理器
 *
 * 负责调用服务端接口，在远端创建或更新小组件数据：
 *
 * - 若本地缓存中已存在对应的小组件且未设置 `userWidgetNumber`，沿用缓存中的 `userWidgetNumber`
 * - 未设置所有者时，将小组件所有者设为当前登录用户
 * - 调用服务端接口，将返回结果解析为对应类型的 widgetInfo 并保存到本地
 * - 通过 [onSuccess]/[onError] 回调通知调用方结果
 */
internal class CreateOrUpdateWidgetCoroutine(
    private val onError: ((ApiErrorInfo) -> Unit)?,
    private val info: BaseWidgetInfo,
    private val onSuccess: ((BaseWidgetInfo) -> Unit)?
) {

    /** 执行创建或更新操作 */
    suspend fun create() {
        // Without a logged-in user there is no owner to assign, so the call stops before any
        // network request and reports the default error.
        val loginUser = AccountInfo.getUserInfo()
        if (loginUser == null) {
            Logger.warn(
                "tag_widget_mgr",
                "createOrUpdateWidget fail: loginUser is null"
            )
            onError?.invoke(ApiErrorInfo.default)
            return
        }

        // 本地已有对应小组件时，沿用其 userWidgetNumber
        val localExistingWidget = WidgetManager.refreshWidgetInfo(info)
        if (localExistingWidget != null) {
            // Only a null or blank number is replaced, so a number the caller already set takes
            // priority over the cached one.
            if (info.userWidgetNumber.isNullOrBlank()) {
                Logger.info(
                    "tag_widget_mgr",
                    "createOrUpdateWidget hit local cache set userWidgetNumber=${localExistingWidget.userWidgetNumber}"
                )
                info.userWidgetNumber = localExistingWidget.userWidgetNumber
            }
        }

        // 未设置所有者时，设为当前登录用户
        if (info.widgetShare?.ownerUser == null) {
            if (info.widgetShare == null) {
                info.widgetShare = WidgetShare(ownerUser = loginUser.toSimpleUserInfo())
            } else {
                info.widgetShare?.ownerUser = loginUser.toSimpleUserInfo()
            }
        }

        val response = WidgetManager.widgetApi
            .createOrUpdateWidget(
                mutableMapOf<String, Any?>(
                    "widget" to info,
                    "widgetCode" to info.widgetCode.value
                )
            )
        val resultValue = response.getValueOrNull()
        // A response that is not an error but has a null value also goes to the else branch, where
        // toApiErrorInfo builds the reported error.
        if (!response.isError() && resultValue != null) {
            // 根据 widgetCode 解析为对应类型的 widgetInfo
            val newWidgetInfo = WidgetManager.parseWidgetInfoByType(
                resultValue.widgetCode,
                resultValue.widget
            )
            if (newWidgetInfo == null) {
                Logger.warn(
                    "tag_widget_mgr",
                    "createOrUpdateWidget fail: newWidgetInfo is null"
                )
                onError?.invoke(ApiErrorInfo.default)
            } else {
                // Even when parsing succeeds, a false result from resolveWidgetName for the
                // current user number is reported as the default error instead of success.
                if (WidgetManager.resolveWidgetName(loginUser.userNumber, newWidgetInfo)) {
                    onSuccess?.invoke(newWidgetInfo)
                } else {
                    onError?.invoke(ApiErrorInfo.default)
                }
            }
        } else {
            val errorInfo = response.toApiErrorInfo()
            Logger.warn(
                "tag_widget_mgr",
                "createOrUpdateWidget fail: errorInfo=${errorInfo}"
            )
            onError?.invoke(errorInfo)
        }
    }

}
