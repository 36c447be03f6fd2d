/*
 * Turns a WidgetUtils pin outcome into a boolean callback. On success it stores the new
 * appWidgetId with the widget info through WidgetManager before reporting true; any failure reason
 * logs and reports false.
 */
package com.melvilia.ala.ui.widgets

import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.utils.WidgetUtils
import app.logging.Logger

class PinResultListener(private val info: BaseWidgetInfo, private val callback: (Boolean) -> Unit) :
    WidgetUtils.PinResultCallback {

    override fun onFailure(failType: WidgetUtils.PinFailureReason) {
        Logger.w("tag_widget_utils", "requestPinAppWidget fail")
        callback.invoke(false)
    }

    override fun onSuccess(appWidgetId: Int) {
        Logger.i("tag_widget_utils", "requestPinAppWidget success: $info")
        WidgetManager.saveAppWidgetIdAndWidgetInfo(appWidgetId, info)
        callback.invoke(true)
    }
}
