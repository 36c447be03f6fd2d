/*
 * Answers an echo request by repeating text repeatCount times. It sends the result to the page as
 * an OnEchoResponse event with the id, the given tr value and the current time.
 */
package com.melvilia.ala.ui.h5

import app.common2.toJson
import app.webview.BridgeEvent

// 回显请求的响应
class EchoResponseAction(
    private val repeatCount: Int,
    private val id: Int,
    private val tr: Long,
    private val webInterface: JsWebInterface,
    private val text: String
) : () -> Unit {
   // 把 text 重复 repeatCount 次后发送给 H5
    override fun invoke() {
        var msg = ""
        // A zero or negative count leaves an empty string. For example, count 3 with text "ab"
        // gives "ababab".
        if (repeatCount > 0) {
            for (i in 0 until repeatCount) {
                msg += text
            }
        }

        val callback = mapOf(
            "id" to id,
            "s" to msg,
            "tr" to tr,
            "ts" to System.currentTimeMillis()
        )
        webInterface.webView.sendEvent(BridgeEvent.OnEchoResponse, callback.toJson())
    }
}
