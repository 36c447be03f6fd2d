/*
 * Completes a showLogin bridge call as successful: it sets success to true, adds the current user
 * info, logs the response map and returns it serialized through the bridge callback.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeCallback
import com.belrovio.account.UserInfo
import app.account.AccountInfo
import app.logging.Logger
import json.JsonUtil

internal class ShowLoginSuccessAction(
    private val responseMap: MutableMap<String, Any?>,
    private val callback: BridgeCallback,
) : () -> Unit {

    override fun invoke() {
        responseMap["success"] = true
        val userInfo = AccountInfo.userInfo
        // The user info is nested as a JSON string rather than an object, so the page has to parse
        // it a second time. It is null when no user is stored or when serialization fails.
        val userInfoJson = if (userInfo != null) {
            try { JsonUtil.moshi().adapter(UserInfo::class.java).toJson(userInfo) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        } else null
        // The key is written even when the value is null, which replaces any earlier userInfo
        // entry in the shared map.
        responseMap["userInfo"] = userInfoJson
        Logger.info("JsWebInterface", "js call showLogin response ${try { JsonUtil.moshi().adapter(Map::class.java).toJson(responseMap) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }}")
        val jsonString = try { JsonUtil.moshi().adapter(Map::class.java).toJson(responseMap) } catch (e: Exception) { Logger.error("JsonUtil", "toJson parse failed!!!", e); null }
        callback.onResult(jsonString)
    }
}
