/*
 * Connects a page in an FWebView to native features through two channels. The first is methods
 * annotated with JavascriptInterface, which the page calls directly with a data string and a
 * callback name. The second is handlers registered on the bridge under JsMethod names. Most calls
 * parse their data with JsonUtils, move to the UI thread or the owner's lifecycleScope, and do the
 * native work through small action and callback classes. They answer either by calling back the
 * given name through sendToWeb or by sending a BridgeEvent. Lifecycle changes, back presses and
 * notification messages are also forwarded to the page as events.
 */
package com.melvilia.ala.ui.h5

import app.account.AccountInfo
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.foundation.getApplication
import app.billing.BillingHelper
import app.billing.BillingStyle
import app.webview.BridgeEvent
import app.common2.ChannelHelper
import com.garnera.base.moshi.SkuTypeAdapter
import com.garnera.base.moshi.WidgetCodeAdapter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.permission.PermissionLite
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.gyf.immersionbar.ImmersionBar
import com.melvilia.ala.billing.api.H5ProductItem
import com.melvilia.ala.ui.pet.dialog.ShareModel
import com.melvilia.ala.ui.widgets.WidgetManager
import com.belrovio.account.UserInfo
import com.belrovio.push.misc.NotificationMessage
import com.belrovio.webview.FWebView
import json.JsonUtil
import model.WidgetCode
import app.base.AppConfig
import app.base.DeviceInfo
import app.base.RegionInfo
import json.JsonUtils
import kotlinx.coroutines.launch
import app.logging.Logger
import app.auth.LoginHelper
import app.push.NotificationMessageBus
import app.notification.NotificationAction
import app.config.ResourceHelper
import app.common.InviteShareHelper
import app.share.SharePlatform
import searchmode.SearchMode
import sidebar.SidebarHost
import app.dispatch.AppExecutors
import com.blankj.utilcode.util.ThreadUtils
import toast.ToastHelper
import ad.H5AdArgs
import ad.H5AdManager
import android.text.format.DateUtils
import cache.CacheManager
import com.melvilia.ala.notify.RemindNotificationPlantDialogFragment
import com.melvilia.ala.ui.main.friends.NewSearchUserDialogFragment
import com.aldavia.boba.log.statistics.H5StatisticsCenter
import searchscene.SearchScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import i1.AppPrefs
import install.InstallResult
import java.util.concurrent.CancellationException
import com.belrovio.account.VipInfo
import androidx.lifecycle.ViewModelProvider
import com.melvilia.ala.ui.ad.AdViewModel
import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragmentNew
import reward.RewardedAdHelper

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
open class JsWebInterface(
    val activity: AbsBaseActivity,
    private val lifecycleOwner: LifecycleOwner,
    val webView: FWebView,
    private val backAction: (() -> Unit)? = null
) : CoroutineScope by lifecycleOwner.lifecycleScope {
    /**
     * Filled by the first scan in getJavascriptMethodNames and reused on later calls.
     */
    private val javascriptMethodNames = mutableListOf<String>()
    /**
     * Set only by appInfo and never cleared. Once the page has asked for appInfo, every later back
     * press goes to the page instead of the activity.
     */
    private var appInfoRequested = false
    /**
     * Exposes this object to the page as JsWebInterface, then wires back presses, lifecycle events
     * and notification messages. The second init block further down runs after this one and
     * registers the JsMethod handlers.
     */
    init {
        webView.addJavascriptInterface(this, "JsWebInterface")
        val dispatcher = activity.onBackPressedDispatcher
        // The callback is tied to lifecycleOwner, so it acts only while the owner is at least
        // started and is removed when the owner is destroyed.
        dispatcher.addCallback(lifecycleOwner) {
            if (appInfoRequested) {
                webView.sendEvent(BridgeEvent.Back)
            } else if (backAction != null) {
                backAction.invoke()
            } else {
                // When neither the page nor backAction handles the press, the callback disables
                // itself and calls onBackPressed again, so the next callback or the activity's
                // default handling takes the press. It then re-enables itself for later presses.
                // If it stayed enabled, it would receive its own call again.
                isEnabled = false
                dispatcher.onBackPressed()
                isEnabled = true
            }
        }
        // Appear and Disappear follow resume and pause, so the page hears each time the screen
        // gains or loses the foreground. The observer removes itself on destroy.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        webView.sendEvent(BridgeEvent.Appear)
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        webView.sendEvent(BridgeEvent.Disappear)
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {}
                }
            }
        })
        // Observed with lifecycleOwner, so messages are delivered only while the owner is active.
        NotificationMessageBus.messageData.observe(lifecycleOwner, Observer<NotificationMessage> { message ->
            Logger.i(TAG, "receive messageLiveData ${message.rawData}")
            when(message.action) {
                // An invite reward only notifies the page. A stage change below also refreshes
                // every installed widget.
                NotificationAction.ChristmasInviteReward -> {
                    webView.sendEvent(BridgeEvent.InviteReward)
                }
                NotificationAction.ChristmasStageChanged -> {
                    webView.sendEvent(BridgeEvent.ChristmasStageChanged)
                    WidgetManager.refreshAllInstalledWidgets()
                }
                else -> {
                }
            }
            // Every message, including the two handled above, is also forwarded raw as
            // OnSilentMsgReceived, after any specific event.
            webView.sendEvent(BridgeEvent.OnSilentMsgReceived, message.rawData)
        })
    }

    /**
     * Null or blank input gives an empty string. Otherwise every double and single quote is
     * removed wherever it appears, so it's "ok" becomes its ok.
     */
    fun stripQuotes(value: String?): String {
        return if(value.isNullOrEmpty() || value.isBlank()) {
            ""
        } else {
            value.replace("\"","").replace("'", "")
        }
    }

    /**
     * javaClass is the runtime class and getMethods includes inherited public methods, so the
     * annotated methods of an open subclass are listed too. JavascriptInterface is kept at
     * runtime, which lets the annotation be read here. If a scan finds nothing, the cache stays
     * empty and the next call scans again.
     */
    fun getJavascriptMethodNames(): List<String> {
        if (javascriptMethodNames.isNotEmpty()) {
            return javascriptMethodNames
        }
        val list = mutableListOf<String>()
        javaClass.methods.forEach {
            val js = it.getAnnotation(JavascriptInterface::class.java)
            if (js != null) {
                list.add(it.name)
            }
        }
        javascriptMethodNames.clear()
        javascriptMethodNames.addAll(list)
        return list
    }

    /**
     * The webView parameter lets the caller choose which view receives the call. Every caller in
     * this class passes this instance's webView.
     */
    fun sendToWeb(method: String, webView: BridgeWebView, data: String? = null) {
        webView.callHandler(method, data)
    }

    /**
     * The WebView calls JavascriptInterface methods on its own background thread. That is why this
     * method hands its work to an executor and the methods below switch to the UI thread before
     * touching views or fragments.
     */
    @JavascriptInterface
    fun addEvent(data: String?, callback: String?) {
        Logger.d(TAG, "js call addEvent($data)")
        AppExecutors.ioExecutor.execute(
            ReportEventCallback(data.orEmpty(), callback, this)
        )
    }

    @JavascriptInterface
    fun addWidget(data: String?, callback: String?) {
        Logger.i(TAG, "js call addWidget $data")
        // The callback name goes into the url slot of CloseWidgetsCallback, which answers it after
        // widget sync starts on the UI thread.
        ThreadUtils.runOnUiThread(
            CloseWidgetsCallback(callback, this)
        )
    }

    /**
     * Answers through its return value, which the page receives synchronously, rather than through
     * a callback. The first call also switches back presses to the page.
     */
    @JavascriptInterface
    fun appInfo(data: String?, callback: String?): String? {
        appInfoRequested = true
        Logger.i(TAG, "js call appInfo $data")
        // Read before the map is built so the token can be added under its own top-level key only
        // when present. An empty token leaves Authorization out entirely.
        val credential = AppConfig.getToken2()
        // headers is a nested map inside the reply. Country is upper-cased, so us becomes US. The
        // two method lists tell the page which calls exist in each direction.
        val rep = mutableMapOf(
            "statusBarHeight" to ImmersionBar.getStatusBarHeight(activity),
            "bottomBarHeight" to ImmersionBar.getNavigationBarHeight(activity),
            "headers" to mapOf(
                "App-Key" to AppConfig.appKey,
                "Version" to AppConfig.versionCode.toString(),
                "Lang" to RegionInfo.defaultIso,
                "Brand" to Build.BRAND,
                "Model" to Build.MODEL,
                "OS" to "Android",
                "OS-Version" to Build.VERSION.SDK_INT.toString(),
                "Country" to RegionInfo.isoCode.uppercase(),
                "User-Language" to RegionInfo.getLanguage2(),
                "User-Language-Script" to RegionInfo.getScript2(),
                "User-Country" to RegionInfo.getCountry2(),
                "Device-Id" to DeviceInfo.getDeviceId(),
                "Market-Channel" to ChannelHelper.getChannel(getApplication()),
                "Timezone" to RegionInfo.getTimeZoneId()
            ),
            "h5CallNativeMethods" to getJavascriptMethodNames(),
            "nativeCallH5Methods" to webView.getNativeCallHtMethods()
        )
        // Authorization is placed at the top level of the reply, not inside headers.
        if (credential.isNotEmpty()) {
            rep["Authorization"] = credential
        }
        // the authorization token is left out of the log
        Logger.i(TAG, "js resp appInfo ${rep - "Authorization"}")
        // Map::class.java selects Moshi's map adapter at runtime. If serialization throws, appInfo
        // returns null.
        val json = try {
            JsonUtil.moshi().adapter(Map::class.java).toJson(rep)
        } catch (e: Exception) {
            Logger.e("JsonUtil", "toJson parse failed!!!", e)
            null
        }
        return json
    }

    @JavascriptInterface
    fun appUpdate(data: String?, callback: String?) {
        Logger.i(TAG, "js call appUpdate $data")
        // appUpdate runs the same cache-clearing action as the ClearCache handler, on the UI
        // thread, and answers the callback afterwards.
        ThreadUtils.runOnUiThread(
            ClearCacheCallback(callback, this)
        )
    }

    /**
     * back
     */
    @JavascriptInterface
    fun back(data: String?, callback: String?) {
        Logger.i(TAG, "js call back($data)")
        // Goes back in the page history first and finishes the activity only when there is no
        // history left. The callback is answered after either action.
        ThreadUtils.runOnUiThread {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity.finish()
            }
            callback?.let {
                sendToWeb(it, webView)
            }
        }
    }

    @JavascriptInterface
    fun buyVip(data: String?, callback: String?) {
        Logger.i(TAG, "js call buyVip $data")
        // optString gives an empty string for missing keys, so absent fields reach BuyVipAction as
        // empty strings. skuType is resolved through SkuTypeAdapter.find.
        val json = JsonUtils.parseObject(data)
        val productNumber = json.optString("productNumber")
        val skuType = SkuTypeAdapter.find(json.optString("skuType"))
        val skuNumber = json.optString("skuNumber")
        val offerId = json.optString("offerId")
        // BuyVipAction receives the callback name and runs on the UI thread. offerId is passed
        // even when it is empty.
        ThreadUtils.runOnUiThread(
            BuyVipAction(productNumber, skuType, skuNumber, this, offerId, callback)
        )
    }

    /**
     * 获取静态配置
     */
    @JavascriptInterface
    fun configs(data: String?, callback: String?) {
        Logger.i(TAG, "js call configs($data)")
        val strings = mapOf(
            "fonts" to mapOf(
                "artpast_regular" to "file:///android_res/font/artpast_regular.ttf",
                "arvo" to "file:///android_res/font/arvo.ttf",
                "bangers" to "file:///android_res/font/bangers.ttf",
                "barlow_extra_bold" to "file:///android_res/font/barlow_extra_bold.ttf",
                "bungee" to "file:///android_res/font/bungee.ttf",
                "butter" to "file:///android_res/font/butter.ttf",
                "crystal" to "file:///android_res/font/crystal.ttf",
                "fracture_black" to "file:///android_res/font/fracture_black.ttf",
                "jcyt_700w" to "file:///android_res/font/jcyt_700w.ttf",
                "montserrat_alternates" to "file:///android_res/font/montserrat_alternates.ttf",
                "mtc_7_segment" to "file:///android_res/font/mtc_7_segment.ttf",
                "new_sosis" to "file:///android_res/font/new_sosis.ttf",
                "orchid" to "file:///android_res/font/orchid.ttf",
                "oswald_medium" to "file:///android_res/font/oswald_medium.ttf",
                "persevering" to "file:///android_res/font/persevering.ttf",
                "poiret_one" to "file:///android_res/font/poiret_one.ttf",
                "proza_libre" to "file:///android_res/font/proza_libre.ttf"
            )
        )
        // Without a callback the map is built but nothing is sent to the page.
        if (callback != null) {
            val json = try {
                JsonUtil.moshi().adapter(Map::class.java).toJson(strings)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "toJson parse failed!!!", e)
                null
            }
            sendToWeb(callback, webView, json)
        }
    }

    /**
     * 下载h5资源
     */
    @JavascriptInterface
    fun downloadResources(data: String?, callback: String?) {
        Logger.i(TAG, "js call downloadResources $data")
        // The download runs in the owner's lifecycleScope, so it stops if the owner is destroyed.
        // The callback below is answered right away, before the download finishes;
        // OnResourcesDownloaded marks the end.
        ResourceHelper.downloadResources(lifecycleOwner.lifecycleScope, data.orEmpty()) {
            // 任务结束，通知h5
            webView.sendEvent(BridgeEvent.OnResourcesDownloaded)
        }
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    @JavascriptInterface
    fun echo(data: String?, callback: String?) {
        Logger.i(TAG, "js call echo $data")
        val jsonObject = JsonUtils.parseObject(data)
        // optInt gives 0 for a missing or non-numeric key, so a request without t passes 0 to
        // DelayedInvoker. startTs is read before the invoker is created.
        val id = jsonObject.optInt("id")
        val s = jsonObject.optString("s")
        val n = jsonObject.optInt("n")
        val t = jsonObject.optInt("t")
        val startTs = System.currentTimeMillis()
        DelayedInvoker(t.toLong(), EchoResponseAction(n, id, startTs, this, s))
    }

    /**
     * finish
     */
    @JavascriptInterface
    fun finish(data: String?, callback: String?) {
        Logger.i(TAG, "js call finish($data)")
        ThreadUtils.runOnUiThread {
            if (activity.isTaskRoot) { // 不能finish根任务
                activity.moveTaskToBack(true) // 移动到后台就行了
            } else {
                activity.finish()
            }
            callback?.let {
                sendToWeb(it, webView)
            }
        }
    }

    @JavascriptInterface
    fun getLocalPrices(data: String?, callback: String?) {
        Logger.i(TAG, "js call getLocalPrices $data")
        // Null or blank data, or JSON that fails to parse, gives a null requestItem. A null
        // requestItem is still passed on to CallbackFailAction and to the coroutine.
        val requestItem =  data?.takeIf { it.isNotBlank() }?.let {
            try {
                JsonUtil.moshi().adapter(H5ProductItem::class.java).fromJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        }
        val failedAction = CallbackFailAction(requestItem, callback, this)
        // Runs in the owner's lifecycleScope, so it is cancelled when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch { getLocalPricesCoroutine(requestItem, failedAction, callback, this@JsWebInterface) }
    }

    /**
     * 查询通知权限是否开启
     * 返回结果 {"isNotificationEnabled": true/false}
     */
    @JavascriptInterface
    fun isNotificationEnabled(data: String?, callback: String?) {
        Logger.i(TAG, "js call isNotificationEnabled data=$data")
        ThreadUtils.runOnUiThread {
            val isNotificationEnabled = PermissionLite.areNotificationsEnabled2(activity)
            val map = mapOf("isNotificationEnabled" to isNotificationEnabled)
            if (callback != null) {
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                sendToWeb(callback, webView, json)
            }
        }
    }

    /**
     * 查询小组件安装状态
     * 请求参数 {"widgetCode":"",
     * "bizNumber":"",
     * "eggNumber":""
     * }
     */
    @JavascriptInterface
    fun isWidgetInstalled(data: String?, callback: String?) {
        Logger.i(TAG, "js call isWidgetInstalled $data")
        val args = JsonUtils.parseObject(data)
        val widgetCodeText = args.optString("widgetCode")
        val widgetCode = WidgetCodeAdapter.find(widgetCodeText)
        val bizNumber = args.optString("bizNumber")
        val eggNumber = args.optString("eggNumber")
        // A widget code that WidgetCodeAdapter maps to NotSupported is answered at once with
        // {"success":false} and no install check. Any other code is checked by
        // isWidgetInstalledCoroutine in the lifecycleScope.
        if (widgetCode == WidgetCode.NotSupported) {
            val map = mapOf("success" to false)
            if (callback != null) {
                val json = try {
                    JsonUtil.moshi().adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    Logger.e("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
                sendToWeb(callback, webView, json)
            }
            Logger.i(TAG, "isWidgetInstalled response $map")
        } else {
            lifecycleOwner.lifecycleScope.launch {
                isWidgetInstalledCoroutine(bizNumber, eggNumber, widgetCode, callback, this@JsWebInterface) }
        }
    }

    /**
     * {"message":"xxxxxxxx"}
     */
    @JavascriptInterface
    fun nativeLog(data: String?, callback: String?) {
        Logger.i(TAG, "js call nativeLog $data")
        val jsonObject = JsonUtils.parseObject(data)
        val message = jsonObject.optString("message")
        Logger.i("tag_h5_log", message)
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    /**
     * 发送一个toast给native
     * {"message":"xxxxxxxx"}：
     * <p>
     */
    @JavascriptInterface
    fun nativeToast(data: String?, callback: String?) {
        Logger.i(TAG, "js call nativeToast $data")
        val jsonObject = JsonUtils.parseObject(data)
        val message = jsonObject.optString("message")
        ToastHelper.show(message)
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    // 路由跳转
    @JavascriptInterface
    fun navigate(data: String?, callback: String?) {
        Logger.i(TAG, "js call navigate data=$data")
        val json = JsonUtils.parseObject(data)
        val route = json.optString("route")
        // A missing finish flag reads as false. NavigateAction receives the route, the callback
        // and the flag together on the UI thread.
        val finish = json.optBoolean("finish")
        ThreadUtils.runOnUiThread(NavigateAction(route, callback, this, finish))
    }

    /**
     * buyCoin
     * {"pageStyle":"",
     * "coinNumber":10,
     * "source":""}
     */
    @JavascriptInterface
    fun openBillingPage(data: String?, callback: String?) {
        Logger.i(TAG, "js call openBillingPage $data")
        val json = JsonUtils.parseObject(data)
        val coinNumber = json.optInt("coinNumber")
        val pageStyle = json.optString("pageStyle")
        val source = json.optString("source")
        ThreadUtils.runOnUiThread {
            BillingHelper.showBilling(
                activity.supportFragmentManager,
                BillingStyle.entries.firstOrNull { it.name.equals(pageStyle, true) } ?: BillingStyle.FullPage,
                coinNumber,
                source,
                true,
                OpenBillingPageCallback(this),
                BillingResultCallback(this)
            )
            // The callback is answered as soon as billing is shown. Later outcomes reach the page
            // through the two callbacks passed in above, and BillingResultCallback sends
            // OnBillingResult.
            callback?.let {
                sendToWeb(it, webView)
            }
        }
    }

    /**
     * 打开侧边栏
     */
    @JavascriptInterface
    fun openSidebar(data: String?, callback: String?) {
        Logger.i(TAG, "js call openSidebar $data")
        ThreadUtils.runOnUiThread {
            // An activity that is not a SidebarHost ignores the call.
            if (activity is SidebarHost) {
                activity.openSidebar()
            }
        }
    }

    /**
     * 预下载h5资源
     */
    @JavascriptInterface
    fun preDownloadResources(data: String?, callback: String?) {
        Logger.i(TAG, "js call preDownloadResources $data")
        ResourceHelper.preDownloadResources(lifecycleOwner.lifecycleScope, data.orEmpty(), null)
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    @JavascriptInterface
    fun receivePet(data: String?, callback: String?) {
        Logger.i(TAG, "js call receivePet($data)")
        // Widget sync starts after a fixed 2000 ms delay, while the callback below is answered at
        // once.
        AppExecutors.postDelayed(2000L, DismissWidgetAction)
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    /**
     * recoverVip
     */
    @JavascriptInterface
    fun recoverVip(data: String?, callback: String?) {
        Logger.i(TAG, "js call recoverVip $data")
        ThreadUtils.runOnUiThread {
            // Login is checked first, and VIP recovery starts only from onFinish. The callback is
            // answered right away, before either of them completes.
            LoginHelper.checkAndLogin(activity.supportFragmentManager,
                onFinish = RecoverVipAction(this))
            callback?.let {
                sendToWeb(it, webView)
            }
        }
    }

    /**
     * 刷新用户信息
     */
    @JavascriptInterface
    fun refreshUserInfo(data: String?, callback: String?) {
        Logger.i(TAG, "js call refreshUserInfo($data)")
        // The user info refresh, the widget sync and the reply all run on the UI thread, in that
        // order, through RefreshPageAction.
        ThreadUtils.runOnUiThread(RefreshPageAction(callback, this))
    }

    /**
     * 请求打开通知权限
     */
    @JavascriptInterface
    fun requestOpenNotification(data: String?, callback: String?) {
        Logger.i(TAG, "js call requestOpenNotification data=$data")
        ThreadUtils.runOnUiThread {
            // The callback is answered right after the request is made, not after the user
            // decides.
            PermissionLite.requestNotificationsPermission(activity)
            if (callback != null) {
                sendToWeb(callback, webView)
            }
        }
    }

    /**
     * 设置状态栏icon样式
     * {"statusDark":true}
     */
    @JavascriptInterface
    fun setTheme(data: String?, callback: String?) {
        Logger.i(TAG, "js call setTheme($data)")
        val json = JsonUtils.parseObject(data)
        // statusDark is read as nullable, so a missing key stays different from false.
        val b = JsonUtils.optBooleanOrNull(json, "statusDark")
        ThreadUtils.runOnUiThread(
            SetThemeAction(b, this, callback)
        )
    }

    /**
     * share
     * {"url":"","text":"","scene":"",}
     */
    @JavascriptInterface
    fun share(data: String?, callback: String?) {
        Logger.i(TAG, "js call share($data)")
        val json = JsonUtils.parseObject(data)
        val url = json.optString("url") // 原始链接
        val message = json.optString("text") + url // 完整分享链接
        val scene = json.optString("scene") // 链接内嵌入的埋点场景
        ThreadUtils.runOnUiThread {
            // SharePlatform.More is always used. The share text is text followed directly by url,
            // so "Join " and "u" give "Join u".
            InviteShareHelper.shareViaPlatform(
                activity,
                SharePlatform.More,
                ShareModel(url, message, scene.orEmpty())
            )
            if (callback != null) {
                sendToWeb(callback, webView)
            }
        }
    }

    /**
     * 显示H5广告
     */
    @JavascriptInterface
    fun showH5Ad(data: String?, callback: String?) {
        Logger.i(TAG, "js call showH5Ad $data")
        val json = JsonUtils.parseObject(data)
        val placement = json.optString("placement")
        val taskNumber = json.optString("taskNumber")
        val scene = json.optString("scene")
        val bizNumber = json.optString("bizNumber")
        // Both placement and taskNumber must be non-blank. If either is blank, the data-error
        // toast is shown and nothing is launched, but the callback below is still answered.
        if (placement.isBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else if (taskNumber.isBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else {
            lifecycleOwner.lifecycleScope.launch {
                // The job runs in the owner's lifecycleScope. The ad result reaches the page later
                // as an event, and ShowH5AdCompletion only logs how the job ended.
                showH5AdCoroutine(placement, taskNumber, scene, bizNumber, this@JsWebInterface) }.invokeOnCompletion(ShowH5AdCompletion)
        }

        callback?.let {
            sendToWeb(it, webView)
        }
    }

    /**
     * Checks with the server that the rewarded ad's task paid out and tells the page through
     * OnH5AdDisplayResult.
     */
    fun checkUserRewarded() {
        val placement = RewardedAdHelper.placement
        val taskNumber = RewardedAdHelper.taskNumber
        if (placement == null || taskNumber == null) {
            ToastHelper.show(com.melvilia.ala.R.string.toast_rewarded_failure)
            return
        }
        // This runs in the object's own scope, which is the owner's lifecycleScope through
        // delegation, so the check is dropped if the owner is destroyed.
        launch {
            // ViewModelProvider(activity) returns the activity's AdViewModel, creating it on first
            // use and sharing it with other users of that activity.
            val result = ViewModelProvider(activity)[AdViewModel::class.java].checkTaskInfo(taskNumber)
            // isSuccess needs both a successful result and a non-null value, so a success that
            // carries null still reports false.
            val output = mapOf(
                "placement" to placement.value,
                "taskNumber" to taskNumber,
                "isSuccess" to (result.isSuccess && result.valueOrNull != null),
            ).toJson()
            webView.sendEvent(BridgeEvent.OnH5AdDisplayResult, output)
        }
    }

    @JavascriptInterface
    fun showLogin(data: String?, callback: String?) {
        Logger.i(TAG, "js call showLogin($data)")
        ThreadUtils.runOnUiThread {
            // One map is shared by whichever of the two callbacks runs. That callback writes
            // success into it and, on login, userInfo.
            val map = mutableMapOf<String, Any?>()
            LoginHelper.checkAndLogin(activity.supportFragmentManager,
                onCancel = ShowLoginFailureCallback(map, callback, this),
                onFinish = ShowLoginSuccessCallback(map, callback, this))
        }
    }

    /**
     * 弹出通知栏提示框
     * 请求参数 {
     * "icon":url
     * }
     */
    @JavascriptInterface
    fun showNotificationDialog(data: String?, callback: String?) {
        Logger.i(TAG, "js call showNotificationDialog($data)")
        val json = JsonUtils.parseObject(data)
        val icon = json.optString("icon")
        // A missing icon becomes an empty string. ShowRemindCallback then skips the prompt but
        // still answers the callback.
        ThreadUtils.runOnUiThread(
            ShowRemindCallback(icon, this, callback)
        )
    }

    /**
     * 弹出搜索好友弹框
     * 请求参数 {
     * "url":"",
     * "text":"",
     * "scene":"",
     * }
     */
    @JavascriptInterface
    fun showSearchFriendsDialog(data: String?, callback: String?) {
        Logger.i(TAG, "js call showSearchFriendsDialog $data")
        val json = JsonUtils.parseObject(data)
        val url = json.optString("url")
        val text = json.optString("text")
        val scene = json.optString("scene")
        // The page's scene value is passed in the title slot of ShowSearchFriendsCallback, where
        // it becomes the ShareModel's third argument.
        ThreadUtils.runOnUiThread(
            ShowSearchFriendsCallback(url, text, scene, this, callback)
        )
    }

    /**
     * 安装壁纸弹窗
     * 请求参数 {
     * "widgetCode":"",
     * "breed":"",
     * "petNumber":"",
     * "eggNumber":"",
     * "scene":""
     * "showInstallGuideWhenFailed": --> bool, 默认就当true
     * }
     */
    @JavascriptInterface
    fun showWidgetDialog(data: String?, callback: String?) {
        Logger.i(TAG, "js call showWidgetDialog($data)")
        val json = JsonUtils.parseObject(data)
        val widgetCode = json.optString("widgetCode")
        val breed = json.optString("breed")
        val petNumber = json.optString("petNumber")
        val eggNumber = json.optString("eggNumber")
        val scene = json.optString("scene")
        // showInstallGuideWhenFailed is true when the key is missing; only an explicit false turns
        // it off.
        val showInstallGuideWhenFailed = json.optBoolean("showInstallGuideWhenFailed", true)
        ThreadUtils.runOnUiThread(
            ShowWidgetDialogAction(widgetCode, this, breed, petNumber, eggNumber, scene, showInstallGuideWhenFailed, callback)
        )
    }

    /**
     * 弹出widget安装引导框
     * {
     * "widgetCode":1,
     * "bizNumber": "",
     * "scene":""
     * "showInstallGuideWhenFailed": --> bool, 默认就当true
     * }
     */
    @JavascriptInterface
    fun showWidgetInstallDialog(data: String?, callback: String?) {
        Logger.i(TAG, "js call showWidgetInstallDialog $data")
        val json = JsonUtils.parseObject(data)
        val widgetCodeText = json.optString("widgetCode")
        // The code is resolved to a WidgetCode here and passed on typed, while showWidgetDialog
        // passes its widgetCode on as text.
        val widgetCode = WidgetCodeAdapter.find(widgetCodeText)
        val bizNumber = json.optString("bizNumber")
        val scene = json.optString("scene")
        val showInstallGuideWhenFailed = json.optBoolean("showInstallGuideWhenFailed", true)
        ThreadUtils.runOnUiThread(
            WidgetInstallAction(widgetCode, bizNumber, this, scene, showInstallGuideWhenFailed, callback)
        )
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun userInfo(data: String?, callback: String?): String? {
        val response = AccountInfo.getUserInfo()?.let {
            try {
                JsonUtil.moshi().adapter(UserInfo::class.java).toJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "toJson parse failed!!!", e)
                null
            }
        }
        Logger.i(TAG, "js call userInfo interface $data response=$response")
        // The value returned to the page is null when there is no user info or encoding fails.
        val json = AccountInfo.getUserInfo()?.let {
            try {
                JsonUtil.moshi().adapter(UserInfo::class.java).toJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "toJson parse failed!!!", e)
                null
            }
        }
        return json
    }

    /**
     * Runs after the first init block and the property initializers, so handlers are registered
     * once the exposed object, the back callback and the observers are in place. Each handler
     * switches to Dispatchers.Main through this object's lifecycle-bound scope before doing any UI
     * work.
     */
    init {
        webView.registerHandler(JsMethod.ClearCache) { _, callbackFunction ->
            Logger.info(TAG, "JS call clearCache")
            launch(Dispatchers.Main) {
                ClearCacheCallback(callbackFunction.callBackId, this@JsWebInterface).invoke()
            }
        }
        webView.registerHandler(JsMethod.ShowLogin) { _, callbackFunction ->
            launch(Dispatchers.Main) {
                val success = ShowLoginSuccessCallback(mutableMapOf(), callbackFunction.callBackId, this@JsWebInterface)
                val failure = ShowLoginFailureCallback(mutableMapOf(), callbackFunction.callBackId, this@JsWebInterface)
                LoginHelper.checkAndLogin(activity.supportFragmentManager, onCancel = failure, onFinish = success)
            }
        }

        webView.registerHandler(JsMethod.ShowRemind) { icon, callbackFunction ->
            launch(Dispatchers.Main) {
                Logger.info(TAG, "js show remind:$icon")
                ShowRemindCallback(icon, this@JsWebInterface, callbackFunction?.callBackId).invoke()
            }
        }

        /**
         * JS call close widgets.
         */
        webView.registerHandler(JsMethod.CloseWidget) { url, _ ->
            launch(Dispatchers.Main) {
                CloseWidgetsCallback(url, this@JsWebInterface).invoke()
            }
        }

        // Unlike addEvent, which uses the IO executor, this path runs ReportEventCallback on the
        // main dispatcher.
        webView.registerHandler(JsMethod.ReportEvent) { json, callbackFunction ->
            launch(Dispatchers.Main) {
                ReportEventCallback(json, callbackFunction.callBackId, this@JsWebInterface).invoke()
            }
        }

        webView.registerHandler(JsMethod.ShowSearchFriends) { json, callbackFunction ->
            val jsonObject = JsonUtils.parseObject(json)
            val url = jsonObject.optString("url")
            val text = jsonObject.optString("text")
            // Here the third field comes from title, while showSearchFriendsDialog takes it from
            // scene. Either way it becomes the ShareModel's third argument.
            val title = jsonObject.optString("title")
            launch(Dispatchers.Main) {
                ShowSearchFriendsCallback(url, text, title, this@JsWebInterface, callbackFunction?.callBackId).invoke()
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
                showH5AdCoroutine(placement, taskNumber, scene, isSuccess, this@JsWebInterface)
            }.invokeOnCompletion(ShowH5AdCompletion)
        }
        webView.registerHandler(JsMethod.PinWidget) { data, cb ->
            val json = JsonUtils.parseObject(data)
            val widgetCode = json.optString("widgetCode").orEmpty()
            val petNumber = json.optString("petNumber").orEmpty()
            val eggNumber = json.optString("eggNumber").orEmpty()
            // The pin result arrives later through this callback. It echoes widgetCode, petNumber
            // and eggNumber so the page can match the result to its request.
            val callback = PinWidgetResultCallback(widgetCode, petNumber, eggNumber, this@JsWebInterface)
            launch(Dispatchers.Main) {
                // create returns the dialog, and the result listener is attached immediately
                // afterwards. The result later arrives at onPinWidgetResult.
                SelectWidgetDialogFragmentNew.create(activity.supportFragmentManager, petNumber = petNumber, eggNumber = eggNumber, widgetCode = widgetCode)
                    .setResultListener(callback::onPinWidgetResult)
            }
        }
    }

    private class RefreshPageAction(
        val url: String?,
        private val webInterface: JsWebInterface
    ) : () -> Unit {
        override fun invoke() {
            // Cache and widgets are refreshed before the page is notified; a null url skips the
            // notification only.
            AccountInfo.refreshUserInfo()
            WidgetManager.startSync()
            url?.let { webInterface.sendToWeb(url, webInterface.webView) }
        }
    }

    /**
     * One stateless instance is reused for every delayed receivePet sync.
     */
    private object DismissWidgetAction : () -> Unit {
        override fun invoke() {
            WidgetManager.startSync()
        }
    }

    private class SetThemeAction(
        val isBlurBackgroundEnabled: Boolean?,
        val webInterface: JsWebInterface,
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
                webInterface.sendToWeb(it, webInterface.webView, json)
            }
        }
    }

    /**
     * 计费结果回调
     */
    private class BillingResultCallback(
        private val webInterface: JsWebInterface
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
            webInterface.webView.sendEvent(BridgeEvent.OnBillingResult, json)
        }
    }

    /**
     * vip恢复
     */
    private class RecoverVipAction(
        private val webInterface: JsWebInterface
    ) : () -> Unit {
        override fun invoke() {
            // The scope passed in is the owner's lifecycleScope, which is cancelled when the owner
            // is destroyed.
            BillingHelper.recoverVip(
                webInterface.lifecycleOwner.lifecycleScope,
                VipRecoverSuccessCallback(webInterface),
                VipRecoverFailureCallback(webInterface)
            )
        }

        class VipRecoverSuccessCallback(
            private val webInterface: JsWebInterface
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
                webInterface.webView.sendEvent(BridgeEvent.OnRecoverVipResult, json)
            }
        }

        class VipRecoverFailureCallback(
            private val webInterface: JsWebInterface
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
                webInterface.webView.sendEvent(BridgeEvent.OnRecoverVipResult, json)
            }
        }
    }

    /**
     * The helper classes below hold only one call's values and the owning JsWebInterface. Each
     * call builds its own instances, so no call's state carries over to the next.
     */
    companion object {
        private const val TAG = "JsWebInterfaceV2"

        private class CloseWidgetsCallback(
            private val url: String?,
            private val owner: JsWebInterface,
        ) : () -> Unit {

            /**
             * JS call close widgets.
             */
            override fun invoke() {
                WidgetManager.startSync()
                // A null url just closes the widgets without replying to the page.
                url?.let { owner.sendToWeb(it, owner.webView) }
            }
        }

        private class ShowSearchFriendsCallback(
            private val url: String,
            private val text: String,
            private val title: String?,
            private val owner: JsWebInterface,
            private val callbackId: String?,
        ) : () -> Unit {
            override fun invoke() {
                val shareModel: ShareModel? // 新的朋友定制分享内容
                val fromSource: SearchScene? // 新的朋友来源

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
                        fromSource = SearchScene.Search
                        shareModel = null
                    }
                }
                NewSearchUserDialogFragment.newInstance(owner.activity.supportFragmentManager, SearchMode.More, fromSource, shareModel)
                    .setDismissCallback(SearchFriendsDismissCallback(owner))
                // The page is answered as soon as the dialog is created, not when it closes.
                // Dismissal reaches the page separately as OnSearchFriendsDialogDismiss.
                callbackId?.let { owner.sendToWeb(it, owner.webView) }
            }

            private class SearchFriendsDismissCallback(
                private val owner: JsWebInterface,
            ) : () -> Unit {
                override fun invoke() {
                    owner.webView.sendEvent(BridgeEvent.OnSearchFriendsDialogDismiss)
                }
            }
        }

        class PinWidgetResultCallback(
            private val widgetCode: String,
            private val petNumber: String?,
            private val eggNumber: String?,
            private val owner: JsWebInterface,
        ) {
            fun onPinWidgetResult(result: InstallResult) {
                Logger.info(TAG, "pinWidgetResult result=$result")
                // The result goes out as a PinWidgetResult event because this class holds no
                // callback id. The result field is InstallResult's code.
                owner.webView.sendEvent(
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
            private val owner: JsWebInterface,
        ) : () -> Unit {
            override fun invoke() {
                // The cache is cleared before the page is answered. A null callbackId clears the
                // cache without answering.
                CacheManager.clear()
                callbackId?.let { owner.sendToWeb(it, owner.webView) }
            }
        }

        private class ShowRemindCallback(
            private val icon: String,
            private val owner: JsWebInterface,
            private val callbackId: String?,
        ) : () -> Unit {
            override fun invoke() {
                val remindInfoRepo = AppPrefs
                // isToday compares in the device's time zone, so a prompt shown just before local
                // midnight still allows another one just after it.
                val isToday = DateUtils.isToday(remindInfoRepo.remindPlantNotificationShownDay)
                // The prompt needs a non-blank icon, no prompt yet today and no notification
                // permission. The timestamp is saved before the dialog is shown, so later calls on
                // the same local day skip it.
                if (icon.isNotBlank() && !isToday && !PermissionLite.areNotificationsEnabled2(owner.activity)) {
                    // 每天最多提醒一次，记录本次提醒时间
                    remindInfoRepo.remindPlantNotificationShownDay = System.currentTimeMillis()
                    RemindNotificationPlantDialogFragment.show(owner.activity.supportFragmentManager, icon)
                }
                callbackId?.let { owner.sendToWeb(it, owner.webView) }
            }
        }

        /**
         * 上报统计数据。
         */
        private class ReportEventCallback(
            private val json: String,
            private val callbackId: String?,
            private val owner: JsWebInterface,
        ) : () -> Unit {
            override fun invoke() {
                val jsonObject = JsonUtils.parseObject(json)
                // A LinkedHashMap keeps eventParams in the key order it had in the JSON.
                val eventParams: MutableMap<String, Any> = LinkedHashMap()
                val eventName = jsonObject.optString("eventName")
                val immediately = jsonObject.optBoolean("immediately")
                val eventParamsJson = jsonObject.optJSONObject("eventParams")
                eventParamsJson?.let {
                    // Values are copied as org.json returns them, so nested objects stay
                    // JSONObject or JSONArray and a JSON null stays JSONObject.NULL.
                    it.keys().forEach { key ->
                        val value = it[key]
                        eventParams[key] = value
                    }
                }
                // Events with a blank eventName are dropped, but the callback is still answered. A
                // missing "immediately" counts as false.
                if (eventName.isNotBlank()) {
                    H5StatisticsCenter.addEvent(eventName, eventParams, immediately)
                }
                callbackId?.let { owner.sendToWeb(it, owner.webView) }
            }
        }

        private class ShowLoginSuccessCallback(
            private val response: MutableMap<String, Any?>,
            private val callbackId: String?,
            private val owner: JsWebInterface,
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

                callbackId?.let { owner.sendToWeb(it, owner.webView, response.toJson()) }
            }
        }

        private class ShowLoginFailureCallback(
            private val response: MutableMap<String, Any?>,
            private val callbackId: String?,
            private val owner: JsWebInterface,
        ) : () -> Unit {
            override fun invoke() {
                response["success"] = false
                // The failure reply carries only success false; no userInfo key is added.
                Logger.info(TAG, "js call showLogin response ${response.toJson()}")
                callbackId?.let { owner.sendToWeb(it, owner.webView, response.toJson()) }
            }
        }

        private suspend fun showH5AdCoroutine(
            placement: String,
            taskNumber: String,
            scene: String,
            isSuccess: String,
            owner: JsWebInterface,
        ) {
            val args = H5AdArgs(placement, taskNumber, scene, isSuccess)
            Logger.info(TAG, "showH5Ad start: args=$args")
            // H5AdManager.show is awaited here, so the event below is sent only after it returns,
            // and only if the job was not cancelled first.
            val result = H5AdManager.show(args)
            Logger.info(TAG, "showH5Ad end: result=$result")
            // The reply goes out as an OnH5AdDisplayResult event, not through a callback id. Its
            // isSuccess comes from the ad result, not from the isSuccess string the page sent.
            val output = mapOf(
                "placement" to placement,
                "taskNumber" to taskNumber,
                "isSuccess" to result,
            ).toJson()
            owner.webView.sendEvent(BridgeEvent.OnH5AdDisplayResult, output)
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
}
