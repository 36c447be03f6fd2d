package com.melvilia.ala.ui.h5

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.webview.BridgeEvent
import cache.CacheH5UrlUtil
import com.gyf.immersionbar.ImmersionBar
import com.melvilia.ala.ui.widgets.WidgetManager
import com.belrovio.account.VipInfo
import json.JsonUtil
import app.logging.Logger
import vip.VipRecoverManager

class JsWebInterfaceV2(private val lifecycleOwner: LifecycleOwner) {

    private class RefreshPageAction(
        val url: String?,
        private val webInterface: JsWebInterfaceV2
    ) : () -> Unit {
        override fun invoke() {
            // Cache and widgets are refreshed before the page is notified; a null url skips the
            // notification only.
            CacheH5UrlUtil.cacheH5Url()
            WidgetManager.updateWidgets()
            url?.let { webInterface.sendToWebWithDefaults(url, webInterface.webView) }
        }
    }

    private object DismissWidgetAction : () -> Unit {
        override fun invoke() {
            WidgetManager.updateWidgets()
        }
    }

    private class SetThemeAction(
        val isBlurBackgroundEnabled: Boolean?,
        val webInterface: JsWebInterfaceV2,
        val callbackId: String?,
    ) : () -> Unit {
        override fun invoke() {
            // A null flag leaves the bar's current blur setting untouched.
            if (isBlurBackgroundEnabled != null) {
                ImmersionBar.with(webInterface.activity).statusBarDarkFont(isBlurBackgroundEnabled).init()
            }

            val map = mapOf("success" to true)
            // The blur setting above is applied even without a callbackId; only the reply to the
            // page needs one.
            callbackId?.let {
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                // The reply is still sent when serialization failed, with json null.
                webInterface.sendToWebFrom(it, webInterface.webView, json)
            }
        }
    }

    /**
     * 计费结果回调
     */
    private class BillingResultCallback(
        private val webInterface: JsWebInterfaceV2
    ) : () -> Unit {
        override fun invoke() {
            val map = mapOf("billingResult" to "canceled")
            val json = try {
                JsonUtil.moshi().adapter(Map::class.java).toJson(map)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "toJson parse failed!!!", e)
                null
            }
            // This callback only ever reports "canceled".
            webInterface.webView.i(BridgeEvent.OnBillingResult, json)
        }
    }

    /**
     * vip恢复
     */
    private class RecoverVipAction(
        private val webInterface: JsWebInterfaceV2
    ) : () -> Unit {
        override fun invoke() {
            // The scope passed in is the owner's lifecycleScope, which is cancelled when the owner
            // is destroyed.
            VipRecoverManager.recoverVip(
                webInterface.lifecycleOwner.lifecycleScope,
                VipRecoverSuccessCallback(webInterface),
                VipRecoverFailureCallback(webInterface)
            )
        }

        class VipRecoverSuccessCallback(
            private val webInterface: JsWebInterfaceV2
        ) : (VipInfo) -> Unit {
            override fun invoke(vipInfo: VipInfo) {
                val result = "result" to 1
                val vipInfoJson = try {
                    JsonUtil.moshi().adapter(VipInfo::class.java).toJson(vipInfo)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                // vipInfo is serialized to its own JSON string first, so the page receives it as a
                // string field, e.g. {"result":1,"vipInfo":"{...}"}, not as a nested object.
                val map = mapOf(
                    result,
                    "vipInfo" to vipInfoJson,
                )
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                webInterface.webView.i(BridgeEvent.OnRecoverVipResult, json)
            }
        }

        class VipRecoverFailureCallback(
            private val webInterface: JsWebInterfaceV2
        ) : (String) -> Unit {
            override fun invoke(reason: String) {
                // Success and failure share OnRecoverVipResult, so the page tells them apart by
                // "result": 1 for success, 0 for failure with a reason.
                val map = mapOf(
                    "result" to 0,
                    "reason" to reason,
                )
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                webInterface.webView.i(BridgeEvent.OnRecoverVipResult, json)
            }
        }
    }

}
