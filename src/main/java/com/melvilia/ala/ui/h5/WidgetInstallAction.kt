/*
 * Handles a page request to install a widget. Invalid input gives an error toast, a plant widget
 * opens a selection dialog whose result is reported back, and any other type opens an install
 * guide dialog. WidgetInstallAction runs as a no-argument function. The nested
 * PinWidgetResultCallback receives an InstallResult from the selection dialog and sends a
 * PinWidgetResult event with the widget code, the business number and the result code.
 */
package com.melvilia.ala.ui.h5

import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragmentNew
import com.melvilia.ala.ui.widgets.dialog.guide.WidgetInstallDialogFragment
import com.garnera.res.R
import app.common2.toJson
import app.logging.Logger
import model.WidgetCode
import toast.ToastHelper
import app.webview.BridgeEvent
import install.InstallResult

// 定义了一个名为 WidgetInstallAction 的类，它代表一个无参数且无返回值的函数，在 invoke() 中执行
class WidgetInstallAction(
    private val type: WidgetCode,
    private val bizNumber: String,
    private val webInterface: JsWebInterface,
    private val scene: String,
    private val cancelable: Boolean,
    private val callbackName: String?
) : () -> Unit {
    // 实现 invoke() 方法，用于执行操作
    override fun invoke() {
        // 判断类型是否为不支持，或者 业务编号是否为空
        if (type == WidgetCode.NotSupported || bizNumber.isBlank()) {
            // NotSupported or a blank business number ends here, and no dialog is shown.
            ToastHelper.show(R.string.toast_data_error)
        } else if (type == WidgetCode.Plant) {//判断类型是否为植物
            // 调用 SelectWidgetDialogFragmentNew 创建一个选择小组件的对话框
            SelectWidgetDialogFragmentNew.create(
                webInterface.activity.supportFragmentManager,
                "",
                "",
                "",
                bizNumber,
                scene,
                WidgetCode.Plant.value,
                cancelable
            ).setResultListener(PinWidgetResultCallback(type, bizNumber, webInterface))
        } else {
            // Every other supported type reaches this branch, and unlike the plant branch, no
            // result listener is attached here.
            WidgetInstallDialogFragment.show(
                webInterface.activity.supportFragmentManager,
                type,
                bizNumber
            )
        }
        // This is called in every branch, including the error-toast branch, right after any dialog
        // is requested.
        callbackName?.let { webInterface.sendToWeb(it, webInterface.webView) }
    }


    // 定义了一个名为 PinWidgetResultCallback 的类，它代表一个函数过程。
    // 这个函数过程接受一个 InstallResult 参数，把添加小组件的结果发送给 H5
    private class PinWidgetResultCallback(
        private val type: WidgetCode,
        private val bizNumber: String,
        private val webInterface: JsWebInterface
    ) : (InstallResult) -> Unit {
        // 实现 invoke() 方法，用于执行操作。
        override fun invoke(result: InstallResult) {
            Logger.i("JsWebInterfaceV2", "pinWidgetResult result=$result")
            val callback = mapOf(
                "widgetCode" to type.value,// 告诉H5小组件的类型
                "bizNumber" to bizNumber,// 告诉H5业务编号
                "result" to result.code// 告诉H5添加的结果
            )
            // 发送给 WebView
            webInterface.webView.sendEvent(BridgeEvent.PinWidgetResult, callback.toJson())
        }
    }
}
