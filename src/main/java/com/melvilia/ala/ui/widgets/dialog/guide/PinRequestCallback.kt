/*
 * Turns a pin-request outcome into one boolean callback: failures are logged and report false,
 * while a success stores the new app widget id with its widget info before reporting true.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.utils.WidgetUtils
import app.logging.Logger

/**
 * 小部件固定请求回调处理类
 * 用于处理小部件固定请求的成功和失败回调
 *
 * @param info 要固定的小部件信息
 * @param onResult 固定请求结果回调，参数为是否成功
 */
class PinRequestCallback(
    private val info: BaseWidgetInfo, private val onResult: (success: Boolean) -> Unit
) : WidgetUtils.PinResultCallback {

    override fun onFailure(failType: WidgetUtils.PinFailureReason) {
        // 请求失败
        Logger.w("tag_widget_utils", "requestPinAppWidget fail")
        // failType is ignored, so every failure reason gives the same false result.
        onResult(false)
    }

    override fun onSuccess(appWidgetId: Int) {
        // 请求成功，保存小部件ID
        Logger.i("tag_widget_utils", "requestPinAppWidget success: $info")
        WidgetManager.saveAppWidgetIdAndWidgetInfo(appWidgetId, info)
        onResult(true)
    }
}
