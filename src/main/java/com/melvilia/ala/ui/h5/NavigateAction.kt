/*
 * Opens a URL from the page through SchemeHandler and can also finish the hosting activity. It
 * reports {"success": true} to the page. A null or blank url instead shows an error toast and
 * reports {"success": false}. Both branches build the same map shape, serialize it with Moshi, and
 * send it only when a callback id is present.
 */
package com.melvilia.ala.ui.h5

import android.net.Uri
import com.squareup.moshi.Moshi
import app.scheme.SchemeHandler
import app.logging.Logger
import json.JsonUtil
import toast.ToastHelper
import com.garnera.res.R

class NavigateAction(
    private val url: String?,
    private val callbackId: String?,
    private val jsWebInterface: JsWebInterface,
    private val finishActivity: Boolean
) : () -> Unit {

    override fun invoke() {
        val resp = mutableMapOf<String, Boolean>()
        // A whitespace-only url such as "  " takes the failure branch just like null, so Uri.parse
        // never receives a blank string.
        if (!url.isNullOrBlank()) {
            SchemeHandler.open(Uri.parse(url))
            // The activity is finished only after SchemeHandler.open has returned, and the callback
            // is sent after that.
            if (finishActivity) {
                jsWebInterface.activity.finish()
            }
            // True is set once SchemeHandler.open returns; if it throws, no callback is sent at all.
            resp["success"] = true
            if (callbackId != null) {
                val webView = jsWebInterface.webView
                // jsonParam stays null if toJson throws, and the callback is still sent.
                var jsonParam: String? = null
                try {
                    val moshi: Moshi = JsonUtil.moshi()
                    val adapter = moshi.adapter(Map::class.java)
                    jsonParam = adapter.toJson(resp)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
                jsWebInterface.sendToWeb(callbackId, webView, jsonParam)
            }
        } else {
            // The toast is shown whether or not a callback id exists.
            ToastHelper.show(R.string.toast_data_error)
            //回调失败信息
            resp["success"] = false
            if (callbackId != null) {
                val webView = jsWebInterface.webView
                var jsonParam: String? = null
                try {
                    val moshi: Moshi = JsonUtil.moshi()
                    val adapter = moshi.adapter(Map::class.java)
                    jsonParam = adapter.toJson(resp)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
                jsWebInterface.sendToWeb(callbackId, webView, jsonParam)
            }
        }
    }
}
