package com.melvilia.ala.ui.h5

import app.account.AccountInfo
import ad.H5AdArgs
import ad.H5AdManager
import ad.isSuccessful
import android.text.format.DateUtils
import app.webview.BridgeEvent
import cache.CacheManager
import com.garnera.permission.PermissionLite
import com.melvilia.ala.notify.RemindNotificationPlantDialogFragment
import com.melvilia.ala.ui.main.friends.NewSearchUserDialogFragment
import com.melvilia.ala.ui.pet.dialog.ShareModel
import com.melvilia.ala.ui.widgets.WidgetManager
import com.aldavia.boba.log.statistics.H5StatisticsCenter
import core.AddFriendSource
import json.JsonUtil
import json.JsonUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger
import remind.RemindStore
import searchmode.SearchMode
import widget.PinResult
import java.util.concurrent.CancellationException

/**
 * 把对象转为 JSON，对象为空或转换失败时返回 null。
 */
private inline fun <reified T> T?.toJson(): String? {
    // The adapter is picked from the static type T, not the runtime class. A null receiver or a
    // failed encode both give null.
    if (this == null) return null
    return try {
        JsonUtil.moshi().adapter(T::class.java).toJson(this)
    } catch (e: Exception) {
        Logger.error("JsonUtil", "toJson parse failed!!!", e)
        null
    }
}

/**
 * JS 交互接口 V2。
 */
class JsWebInterfaceV2 : JsWebInterfaceV1() {
    companion object {
        private const val TAG = "JsWebInterfaceV2"

        private class CloseWidgetsCallback(
            private val url: String?,
            private val owner: JsWebInterfaceV2,
        ) : () -> Unit {

            /**
             * JS call close widgets.
             */
            override fun invoke() {
                WidgetManager.closeWidgets()
                // A null url just closes the widgets without replying to the page.
                url?.let { owner.sendToWebFrom(it, owner.webView) }
            }
        }

        private class ShowSearchFriendsCallback(
            private val url: String,
            private val text: String,
            private val title: String?,
            private val owner: JsWebInterfaceV2,
            private val callbackId: String?,
        ) : () -> Unit {
            override fun invoke() {
                val shareModel: ShareModel? // 新的朋友定制分享内容
                val fromSource: AddFriendSource? // 新的朋友来源

                when {
                    // Custom share content is used only when both url and text are non-blank, and
                    // then no add-friend source is passed. The share text is text followed
                    // directly by url, e.g. "Hi " and "u" give "Hi u". Otherwise the dialog opens
                    // with the Search source and no share content.
                    url.isNotBlank() && text.isNotBlank() -> {
                        fromSource = null
                        shareModel = ShareModel(url, (text + url), title ?: "")
                    }

                    else -> {
                        fromSource = AddFriendSource.Search
                        shareModel = null
                    }
                }
                NewSearchUserDialogFragment.newInstance(owner.activity.supportFragmentManager, SearchMode.More, fromSource, shareModel)
                    .setDismissCallback(SearchFriendsDismissCallback(owner))
                // The page is answered as soon as the dialog is created, not when it closes.
                // Dismissal reaches the page separately as OnSearchFriendsDialogDismiss.
                callbackId?.let { owner.sendToWebFrom(it, owner.webView) }
            }

            private class SearchFriendsDismissCallback(
                private val owner: JsWebInterfaceV2,
            ) : () -> Unit {
                override fun invoke() {
                    owner.webView.h(BridgeEvent.OnSearchFriendsDialogDismiss)
                }
            }
        }

        private class PinWidgetResultCallback(
            private val widgetCode: String,
            private val petNumber: String?,
            private val eggNumber: String?,
            private val owner: JsWebInterfaceV2,
        ) {
            fun onPinWidgetResult(result: PinResult) {
                Logger.info(TAG, "pinWidgetResult result=$result")
                owner.webView.i(
                    BridgeEvent.PinWidgetResult,
                    mapOf(
                        "widgetCode" to widgetCode,
                        "petNumber" to petNumber,
                        "eggNumber" to eggNumber,
                        "result" to result.code,
                    ).toJson(),
                )
            }
        }

        private class ClearCacheCallback(
            private val callbackId: String?,
            private val owner: JsWebInterfaceV2,
        ) : () -> Unit {
            override fun invoke() {
                CacheManager.clear()
                callbackId?.let { owner.sendToWebFrom(it, owner.webView) }
            }
        }

        private class ShowRemindCallback(
            private val icon: String,
            private val owner: JsWebInterfaceV2,
            private val callbackId: String?,
        ) : () -> Unit {
            override fun invoke() {
                val remindInfoRepo = RemindStore
                val isToday = DateUtils.isToday(remindInfoRepo.lastRemindTime)
                // The prompt needs a non-blank icon, no prompt yet today and no notification
                // permission. The timestamp is saved before the dialog is shown, so later calls on
                // the same local day skip it.
                if (icon.isNotBlank() && !isToday && !PermissionLite.hasNotificationPermission(owner.activity)) {
                    // 每天最多提醒一次，记录本次提醒时间
                    remindInfoRepo.lastRemindTime = System.currentTimeMillis()
                    RemindNotificationPlantDialogFragment.show(owner.activity.supportFragmentManager, icon)
                }
                callbackId?.let { owner.sendToWebFrom(it, owner.webView) }
            }
        }

        /**
         * 上报统计数据。
         */
        private class ReportEventCallback(
            private val json: String,
            private val callbackId: String?,
            private val owner: JsWebInterfaceV2,
        ) : () -> Unit {
            override fun invoke() {
                val jsonObject = JsonUtils.parseObject(json)
                // A LinkedHashMap keeps eventParams in the key order it had in the JSON.
                val eventParams: MutableMap<String, Any> = LinkedHashMap()
                val eventName = jsonObject.optString("eventName")
                val immediately = jsonObject.optBoolean("immediately")
                val eventParamsJson = jsonObject.optJSONObject("eventParams")
                eventParamsJson?.let {
                    it.keys().forEach { key ->
                        val value = it[key]
                        eventParams[key] = value
                    }
                }
                // Events with a blank eventName are dropped, but the callback is still answered. A
                // missing "immediately" counts as false.
                if (eventName.isNotBlank()) {
                    H5StatisticsCenter.report(eventName, eventParams, immediately)
                }
                callbackId?.let { owner.sendToWebFrom(it, owner.webView) }
            }
        }

        private class ShowLoginSuccessCallback(
            private val response: MutableMap<String, Any?>,
            private val callbackId: String?,
            private val owner: JsWebInterfaceV2,
        ) : () -> Unit {
            override fun invoke() {
                // Each ShowLogin call builds fresh maps, so the success and failure replies never
                // share state. userInfo is stored as an already-encoded JSON string, so the page
                // receives it as a string nested inside the reply. It is null when there is no
                // user info or encoding fails.
                response["success"] = true
                val userInfo = AccountInfo.userInfo
                val json = userInfo.toJson()
                response["userInfo"] = json
                Logger.info(TAG, "js call showLogin response ${response.toJson()}")

                callbackId?.let { owner.sendToWebFrom(it, owner.webView, response.toJson()) }
            }
        }

        private class ShowLoginFailureCallback(
            private val response: MutableMap<String, Any?>,
            private val callbackId: String?,
            private val owner: JsWebInterfaceV2,
        ) : () -> Unit {
            override fun invoke() {
                response["success"] = false
                Logger.info(TAG, "js call showLogin response ${response.toJson()}")
                callbackId?.let { owner.sendToWebFrom(it, owner.webView, response.toJson()) }
            }
        }

        private suspend fun showH5AdCoroutine(
            placement: String,
            taskNumber: String,
            scene: String,
            isSuccess: String,
            owner: JsWebInterfaceV2,
        ) {
            val args = H5AdArgs(placement, taskNumber, scene, isSuccess)
            Logger.info(TAG, "showH5Ad start: args=$args")
            val result = H5AdManager.show(args)
            Logger.info(TAG, "showH5Ad end: result=$result")
            // The reply goes out as an OnH5AdDisplayResult event, not through a callback id. Its
            // isSuccess comes from the ad result, not from the isSuccess string the page sent.
            val output = mapOf(
                "placement" to placement,
                "taskNumber" to taskNumber,
                "isSuccess" to result.isSuccessful(),
            ).toJson()
            owner.webView.i(BridgeEvent.OnH5AdDisplayResult, output)
        }

        private object ShowH5AdCompletion : (Throwable?) -> Unit {
            override fun invoke(throwable: Throwable?) {
                // On the JVM, coroutine cancellation throws
                // java.util.concurrent.CancellationException, so a cancelled ad job is logged as
                // "cancelled" rather than "failed".
                val cause = when (throwable) {
                    null -> "completed"
                    is CancellationException -> "cancelled"
                    else -> "failed"
                }
                Logger.debug(TAG, "showH5Ad $cause", throwable)
            }
        }

    }

    init {
        webView.registerHandler(JsMethod.ClearCache) { _, callbackFunction ->
            Logger.info(TAG, "JS call clearCache")
            launch(Dispatchers.Main) {
                ClearCacheCallback(callbackFunction.callBackId, this@JsWebInterfaceV2).invoke()
            }
        }
        webView.registerHandler(JsMethod.ShowLogin) { _, callbackFunction ->
            launch(Dispatchers.Main) {
                val success = ShowLoginSuccessCallback(mutableMapOf(), callbackFunction.callBackId, this@JsWebInterfaceV2)
                val failure = ShowLoginFailureCallback(mutableMapOf(), callbackFunction.callBackId, this@JsWebInterfaceV2)
                activity.showSupportLogin(success, failure)
            }
        }

        webView.registerHandler(JsMethod.ShowRemind) { icon, callbackFunction ->
            launch(Dispatchers.Main) {
                Logger.info(TAG, "js show remind:$icon")
                ShowRemindCallback(icon, this@JsWebInterfaceV2, callbackFunction?.callBackId).invoke()
            }
        }

        /**
         * JS call close widgets.
         */
        webView.registerHandler(JsMethod.CloseWidget) { url, _ ->
            launch(Dispatchers.Main) {
                CloseWidgetsCallback(url, this@JsWebInterfaceV2).invoke()
            }
        }

        webView.registerHandler(JsMethod.ReportEvent) { json, callbackFunction ->
            launch(Dispatchers.Main) {
                ReportEventCallback(json, callbackFunction.callBackId, this@JsWebInterfaceV2).invoke()
            }
        }

        webView.registerHandler(JsMethod.ShowSearchFriends) { json, callbackFunction ->
            val jsonObject = JsonUtils.parseObject(json)
            val url = jsonObject.optString("url")
            val text = jsonObject.optString("text")
            val title = jsonObject.optString("title")
            launch(Dispatchers.Main) {
                ShowSearchFriendsCallback(url, text, title, this@JsWebInterfaceV2, callbackFunction?.callBackId).invoke()
            }
        }

        webView.registerHandler(JsMethod.ShowH5Ad) { data, cb ->
            val json = JsonUtils.parseObject(data)
            val placement = json.optString("placement").orEmpty()
            val taskNumber = json.optString("taskNumber").orEmpty()
            val scene = json.optString("scene").orEmpty()
            val isSuccess = json.optString("isSuccess").orEmpty()
            // No reply is sent through cb. The completion handler only logs whether the job
            // completed, was cancelled or failed.
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                showH5AdCoroutine(placement, taskNumber, scene, isSuccess, this@JsWebInterfaceV2)
            }.invokeOnCompletion(ShowH5AdCompletion)
        }
        webView.registerHandler(JsMethod.PinWidget) { data, cb ->
            val json = JsonUtils.parseObject(data)
            val widgetCode = json.optString("widgetCode").orEmpty()
            val petNumber = json.optString("petNumber").orEmpty()
            val eggNumber = json.optString("eggNumber").orEmpty()
            // The pin result arrives later through this callback. It echoes widgetCode, petNumber
            // and eggNumber so the page can match the result to its request.
            val callback = PinWidgetResultCallback(widgetCode, petNumber, eggNumber, this@JsWebInterfaceV2)
            PinWidgetHandler.pinWidget(widgetCode, petNumber, eggNumber, callback::onPinWidgetResult)
        }
    }

}
