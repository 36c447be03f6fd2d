/*
 * Reacts to a change of user info by first upgrading the stored widget files for that user, then
 * forcing a sync, then redrawing the installed widgets. This order keeps the file upgrade ahead of
 * both the sync and the redraw.
 */
package com.melvilia.ala.ui.widgets

import app.account.UserInfoListener
import app.widget.upgrade.WidgetUpgradeHelper
import com.belrovio.account.UserInfo

/**
 * 账号切换监听器
 *
 * 在用户信息变化时执行三步操作：
 * 1. 升级小组件文件（[WidgetUpgradeHelper]）
 * 2. 强制启动同步
 * 3. 刷新所有已安装小组件的 UI
 */
internal class WidgetAccountListener :
    UserInfoListener {
    override fun onUserInfoChanged(userInfo: UserInfo) {

        WidgetUpgradeHelper.upgradeWidgetFiles(userInfo)
        // 用户切换后强制启动同步
        WidgetManager.startSync(true)
        // 刷新桌面小组件
        WidgetManager.refreshAllInstalledWidgets()
    }
}
