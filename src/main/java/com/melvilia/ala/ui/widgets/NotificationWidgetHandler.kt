/*
 * Maps push notification actions to widget work and is itself a function of NotificationMessage,
 * so it can be passed directly as a callback, with invoke forwarding to onNotification. A stage
 * change only redraws installed widgets, while updates and deletions of shared widgets force a
 * sync. Any other action is ignored.
 */
package com.melvilia.ala.ui.widgets

import com.belrovio.push.misc.NotificationMessage
import app.notification.NotificationAction

/**
 * 推送消息处理器
 *
 * 根据通知类型驱动小组件数据刷新：
 *
 * - [ChristmasStageChanged][NotificationAction.ChristmasStageChanged]：刷新所有已安装小组件的 UI
 * - [WidgetSharedUpdated][NotificationAction.WidgetSharedUpdated]/[WidgetSharedDeleted][NotificationAction.WidgetSharedDeleted]：强制启动同步
 */
internal object NotificationWidgetHandler : (NotificationMessage) -> Unit {

    fun onNotification(message: NotificationMessage) {

        when (message.action) {
            NotificationAction.ChristmasStageChanged -> {
                WidgetManager.refreshAllInstalledWidgets()
            }

            NotificationAction.WidgetSharedUpdated,
            NotificationAction.WidgetSharedDeleted -> {
                WidgetManager.startSync(true)
            }

            else -> {}
        }
    }

    override fun invoke(message: NotificationMessage) {
        onNotification(message)
    }
}
