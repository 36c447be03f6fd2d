/*
 * Reports a successful VIP recovery to the web page as the OnRecoverVipResult event, with result 1
 * and the recovered VipInfo.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import com.belrovio.account.VipInfo
import app.logging.Logger
import json.JsonUtil

internal class VipRecoveredCallback(private val jsWebInterface: JsWebInterface) : (VipInfo) -> Unit {

    override fun invoke(vipInfo: VipInfo) {
        // VipInfo is serialized first and nested as a string, giving
        // {"result":1,"vipInfo":"{...}"}. If this step fails, vipInfo is null but result 1 is
        // still sent.
        val vipInfoString = try { JsonUtil.moshi().adapter(VipInfo::class.java).toJson(vipInfo) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        val map = mapOf("result" to 1, "vipInfo" to vipInfoString)
        // If serialization fails at this step, the error is logged and the event is sent with a
        // null payload.
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(map) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnRecoverVipResult,
            jsonString
        ) { s -> Logger.info("JsWebInterface", "onRecoverVipResult callback $s") }
    }
}
