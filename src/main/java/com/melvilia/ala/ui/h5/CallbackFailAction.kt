/*
 * Marks an item as failed and, if a callback id is given, sends the item back to the page through
 * sendToWeb after serializing it with Moshi.
 */
package com.melvilia.ala.ui.h5

import com.melvilia.ala.billing.api.H5ProductItem
import json.JsonUtil
import app.logging.Logger

class CallbackFailAction(
    private val item: H5ProductItem?,
    private val callbackId: String?,
    private val jsWebInterface: JsWebInterface
) : () -> Unit {

    override fun invoke() {
        item?.success = false
        if (callbackId != null) {
            val webView = jsWebInterface.webView
            var jsonParam: String? = null
            if (item != null) {
                try {
                    val moshi = JsonUtil.moshi()
                    val adapter = moshi.adapter(H5ProductItem::class.java)
                    jsonParam = adapter.toJson(item)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
            }
            // jsonParam stays null when item is null or toJson throws, so the page still gets its
            // callback, just without a body.
            jsWebInterface.sendToWeb(callbackId, webView, jsonParam)
        }
    }
}
