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
import billingpage.BillingPageLauncher
import app.billing.BillingStyle
import billingpage.BillingPageStyleParser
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
import env.DeviceInfo
import env.LocaleInfo
import json.JsonUtils
import kotlinx.coroutines.launch
import app.logging.Logger
import login.LoginDialogHelper
import push.PushMessageCenter
import app.notification.NotificationAction
import resource.H5ResourceManager
import share.ShareHelper
import searchmode.SearchMode
import sidebar.SidebarHost
import threads.AppExecutors
import com.blankj.utilcode.util.ThreadUtils
import toast.ToastHelper

open class JsWebInterfaceV2(
    private val activity: AbsBaseActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val webView: FWebView,
    private val backAction: (() -> Unit)? = null
) {
    private val javascriptMethodNames = mutableListOf<String>()
    private var appInfoRequested = false
    init {
        val dispatcher = activity.onBackPressedDispatcher
        dispatcher.addCallback(lifecycleOwner) {
            if (appInfoRequested) {
                webView.sendEvent(BridgeEvent.Back)
            } else {
                backAction?.invoke()
            }
        }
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
        PushMessageCenter.messageLiveData().observe(lifecycleOwner, Observer<NotificationMessage> { message ->
            Logger.i(TAG, "receive messageLiveData ${message.rawData}")
            when(message.action) {
                NotificationAction.ChristmasInviteReward -> {
                    webView.sendEvent(BridgeEvent.InviteReward)
                }
                NotificationAction.ChristmasStageChanged -> {
                    webView.sendEvent(BridgeEvent.ChristmasStageChanged)
                    WidgetManager.refreshWidgets()
                }
                else -> {
                }
            }
            webView.sendEventWithData(BridgeEvent.OnSilentMsgReceived, message.rawData)
        })
    }

    fun stripQuotes(value: String?): String {
        return if(value.isNullOrEmpty() || value.isBlank()) {
            ""
        } else {
            value.replace("\"","").replace("'", "")
        }
    }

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

    fun sendToWeb(method: String, webView: BridgeWebView, data: String? = null) {
        webView.callHandler(method, data)
    }

    @JavascriptInterface
    fun addEvent(data: String?, callback: String?) {
        Logger.d(TAG, "js call addEvent($data)")
        ThreadUtils.runOn(AppExecutors.background(),
            block = ReportEventCallback(data, callback, this)
        )
    }

    @JavascriptInterface
    fun addWidget(data: String?, callback: String?) {
        Logger.i(TAG, "js call addWidget $data")
        ThreadUtils.runOnUiThread(
            CloseWidgetsCallback(callback, this)
        )
    }

    @JavascriptInterface
    fun appInfo(data: String?, callback: String?): String? {
        appInfoRequested = true
        Logger.i(TAG, "js call appInfo $data")
        val credential = AppConfig.authorization()
        val rep = mutableMapOf(
            "statusBarHeight" to ImmersionBar.getStatusBarHeight(activity),
            "bottomBarHeight" to ImmersionBar.getNavigationBarHeight(activity),
            "headers" to mapOf(
                "App-Key" to AppConfig.appKey(),
                "Version" to AppConfig.versionCode().toString(),
                "Lang" to LocaleInfo.lang,
                "Brand" to Build.BRAND,
                "Model" to Build.MODEL,
                "OS" to "Android",
                "OS-Version" to Build.VERSION.SDK_INT.toString(),
                "Country" to LocaleInfo.country().uppercase(),
                "User-Language" to LocaleInfo.language(),
                "User-Language-Script" to LocaleInfo.languageScript(),
                "User-Country" to LocaleInfo.userCountry(),
                "Device-Id" to DeviceInfo.deviceId(),
                "Market-Channel" to ChannelHelper.getChannel(getApplication()),
                "Timezone" to LocaleInfo.timezone()
            ),
            "h5CallNativeMethods" to getJavascriptMethodNames(),
            "nativeCallH5Methods" to webView.getNativeCallHtMethods()
        )
        if (credential.isNotEmpty()) {
            rep["Authorization"] = credential
        }
        // the authorization token is left out of the log
        Logger.i(TAG, "js resp appInfo ${rep - "Authorization"}")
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
        val json = JsonUtils.parseObject(data)
        val productNumber = json.optString("productNumber")
        val skuType = SkuTypeAdapter.fromJson(json.optString("skuType"))
        val skuNumber = json.optString("skuNumber")
        val offerId = json.optString("offerId")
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
        H5ResourceManager.download(lifecycleOwner.lifecycleScope,data) {
            // 任务结束，通知h5
            webView.sendEvent(BridgeEvent.OnResourcesDownloaded)
            // 下载完成，清空任务列表
            H5ResourceManager.clearTasks()
        }
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    @JavascriptInterface
    fun echo(data: String?, callback: String?) {
        Logger.i(TAG, "js call echo $data")
        val jsonObject = JsonUtils.parseObject(data)
        val id = jsonObject.optInt("id")
        val s = jsonObject.optString("s")
        val n = jsonObject.optInt("n")
        val t = jsonObject.optInt("t")
        val startTs = System.currentTimeMillis()
        EchoDelayAction(t.toLong(), EchoResponseAction(n, id, startTs, this, s))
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
        val requestItem =  data?.takeIf { it.isNotBlank() }?.let {
            try {
                JsonUtil.moshi().adapter(H5ProductItem::class.java).fromJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        }
        val failedAction = CallbackFailAction(requestItem, callback, this)
        lifecycleOwner.lifecycleScope.launch(block = GetLocalPricesCoroutine(requestItem, failedAction, callback, this))
    }

    /**
     * 查询通知权限是否开启
     * 返回结果 {"isNotificationEnabled": true/false}
     */
    @JavascriptInterface
    fun isNotificationEnabled(data: String?, callback: String?) {
        Logger.i(TAG, "js call isNotificationEnabled data=$data")
        ThreadUtils.runOnUiThread {
            val isNotificationEnabled = PermissionLite.isNotificationEnabled(activity)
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
        val widgetCode = WidgetCodeAdapter.fromJson(widgetCodeText)
        val bizNumber = args.optString("bizNumber")
        val eggNumber = args.optString("eggNumber")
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
            lifecycleOwner.lifecycleScope.launch(
                block = IsWidgetInstalledCoroutine(bizNumber, eggNumber, widgetCode, callback, this))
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
            BillingPageLauncher.show(
                activity.supportFragmentManager,
                BillingPageStyleParser.parse(pageStyle) ?: BillingStyle.FullPage,
                coinNumber,
                source,
                true,
                OpenBillingPageCallback(this),
                BillingResultCallback(this)
            )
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
        H5ResourceManager.preDownload(lifecycleOwner.lifecycleScope, data, null)
        callback?.let {
            sendToWeb(it, webView)
        }
    }

    @JavascriptInterface
    fun receivePet(data: String?, callback: String?) {
        Logger.i(TAG, "js call receivePet($data)")
        ThreadUtils.postDelayed(2000L, DismissWidgetAction)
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
            LoginDialogHelper.showLoginDialog(activity.supportFragmentManager,
                onLoginSuccess = RecoverVipAction(this))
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
        ThreadUtils.runOnUiThread(RefreshPageAction(callback, this))
    }

    /**
     * 请求打开通知权限
     */
    @JavascriptInterface
    fun requestOpenNotification(data: String?, callback: String?) {
        Logger.i(TAG, "js call requestOpenNotification data=$data")
        ThreadUtils.runOnUiThread {
            PermissionLite.requestNotificationPermission(activity)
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
            ShareHelper.share(
                activity,
                SearchMode.More,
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
        if (placement.isBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else if (taskNumber.isBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else {
            lifecycleOwner.lifecycleScope.launch(
                block = ShowH5AdCoroutine(placement, taskNumber, scene, bizNumber, this)).invokeOnCompletion(ShowH5AdCompletion)
        }

        callback?.let {
            sendToWeb(it, webView)
        }
    }

    @JavascriptInterface
    fun showLogin(data: String?, callback: String?) {
        Logger.i(TAG, "js call showLogin($data)")
        ThreadUtils.runOnUiThread {
            val map = mutableMapOf<String, Any>()
            LoginDialogHelper.showLoginDialog(activity.supportFragmentManager,
                onLoginFailed = ShowLoginFailureCallback(map, callback, this),
                onLoginSuccess = ShowLoginSuccessCallback(map, callback, this))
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
        val widgetCode = WidgetCodeAdapter.fromJson(widgetCodeText)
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

    companion object {
        private const val TAG = "JsWebInterfaceV2"
    }
}
