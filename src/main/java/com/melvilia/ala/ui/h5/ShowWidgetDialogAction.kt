package com.melvilia.ala.ui.h5

import com.garnera.res.R
import com.melvilia.ala.ui.widgets.AddWidgetDialogFragment
import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragmentNew
import model.WidgetCode
import toast.ToastHelper

// 定义了一个名为 ShowWidgetDialogAction 的类，它代表一个无参数且无返回值的函数，
// 在 invoke() 中执行
class ShowWidgetDialogAction(
    private val type: String,
    private val webInterface: JsWebInterface,
    private val breed: String,
    private val petNumber: String,
    private val eggNumber: String,
    private val scene: String,
    private val cancelable: Boolean,
    private val callbackName: String?
) : () -> Unit {
    // 实现 invoke() 方法，用于执行操作
    override fun invoke() {
        // 判断类型是否为“植物”
        if (type == WidgetCode.Plant.value) {
            // 显示 AddWidgetDialogFragment 对话框
            AddWidgetDialogFragment.show(webInterface.activity.supportFragmentManager)
        } else if (type == WidgetCode.Pet.value) { // 不是植物判断是不是宠物
            // 调用 SelectWidgetDialogFragmentNew 创建一个选择小组件的对话框
            SelectWidgetDialogFragmentNew.create(
                webInterface.activity.supportFragmentManager,
                breed,
                petNumber,
                eggNumber,
                "",
                scene,
                WidgetCode.Pet.value,//类型
                cancelable
            ).setResultListener(JsWebInterface.Companion.PinWidgetResultCallback(type, petNumber, eggNumber, webInterface)::onPinWidgetResult)// setResultListener 设置对话框的结果回调
        } else {
            // 显示一个错误提示
            ToastHelper.show(R.string.toast_data_error)
        }
        // 调用回调函数
        callbackName?.let { webInterface.sendToWeb(it, webInterface.webView) }
    }
}
