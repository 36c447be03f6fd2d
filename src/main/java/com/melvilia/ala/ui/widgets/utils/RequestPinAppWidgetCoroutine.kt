/*
 * Runs one widget pin attempt as a suspending sequence. On Xiaomi devices without the shortcut
 * permission, it first asks for that permission. It then requests the pin through WidgetUtils and
 * reports the outcome. Each path reports status through onPinStatusReady before calling
 * onPinResult, and passes a null reason on success.
 */
package com.melvilia.ala.ui.widgets.utils

import androidx.fragment.app.FragmentActivity
import com.garnera.permission.PermissionLite
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.utils.WidgetUtils.PinFailureReason
import com.melvilia.ala.ui.widgets.utils.WidgetUtils.PinResultCallback
import com.melvilia.ala.ui.widgets.utils.WidgetUtils.PinStatusReporter
import app.common2.ManufacturerChecker
import kotlinx.coroutines.delay
import app.logging.Logger
import toast.ToastHelper

/**
 * 请求系统固定 AppWidget 的协程
 */
internal class RequestPinAppWidgetCoroutine(
    private val activity: FragmentActivity,
    private val info: BaseWidgetInfo,
    private val onPinStatusReady: PinStatusReporter,
    private val onPinResult: PinResultCallback
) {
    /**
     * Non-Xiaomi devices, and Xiaomi devices that already have the permission, skip straight to
     * the pin request.
     */
    suspend fun run() {
        // 小米设备特殊处理
        if (!ManufacturerChecker.isXiaomi || PermissionLite.isPermissionGranted()) {
            delay(0) // 无需申请快捷方式权限，不额外等待
        } else {
            // A refused permission ends the attempt with ShortcutPermissionDenied, and no pin
            // request is made.
            if (!WidgetUtils.requestShortcutPermission(activity)) {
                val reason = PinFailureReason.ShortcutPermissionDenied
                WidgetUtils.reportStatus(info, onPinStatusReady, reason)
                onPinResult.onFailure(reason)
                return
            }
            // 申请权限后稍作等待
            delay(100)
        }

        val appWidgetId = WidgetUtils.doRequestPinAppWidget(activity, info)
        Logger.log("tag_widget_utils", "doRequestPinAppWidget appWidgetId=$appWidgetId")

        if (appWidgetId != null) {
            ToastHelper.show(R.string.toast_appwidget_install_success)
            WidgetUtils.reportStatus(info, onPinStatusReady, null)
            onPinResult.onSuccess(appWidgetId)
            return
        }
        // Any null id from the pin request is reported as Unknown, and no toast is shown.
        val reason = PinFailureReason.Unknown
        WidgetUtils.reportStatus(info, onPinStatusReady, reason)
        onPinResult.onFailure(reason)
    }
}
