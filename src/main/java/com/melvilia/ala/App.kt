/*
 * The application entry point, which starts libraries and app modules in a fixed order.
 * attachBaseContext runs first. It records the start time, wraps the base context through
 * AppOpenAdCondition, and sets up AppConfig, Foundation and logging before onCreate. onCreate
 * installs a crash handler, then runs initSdks in every process. It returns early outside the main
 * process, so storage, permissions, network interceptors, statistics, account, routing, push,
 * widgets and similar setup run only there. Step and location listening wait until the main looper
 * first goes idle. Top-level functions below log device info, set up Facebook SDK logging, handle
 * crashes and adapt LogSink to Logger.
 */
package com.melvilia.ala

import app.account.AccountInfo
import agent.Agent
import app.analytics.AnalyticsLogger
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import app.auth.ApiErrorInterceptor
import app.base.AppConfig
import app.base.DeviceInfo
import app.base.MccConfig
import web.WebViewNavigator
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.garnera.permission.PermissionLite
import com.garnera.test.TestConfigCenter
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.melvilia.ala.helper.AlaRequestPermissionRationaleCallback
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.distance.DistanceHelper
import com.melvilia.ala.ui.invite.InviteHelper
import com.melvilia.ala.ui.widgets.WidgetManager
import com.aldavia.boba.log.PageLifecycleHelper
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.common2.ChannelHelper
import app.common2.NotificationHelper
import app.config.AppViewModel
import app.config.ResourceHelper
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import app.scheme.DeepLinkHelper
import app.scheme.SchemeHandler
import app.storage.media.MediaCacheManager
import dns.HttpDnsManager
import app.cache2.FileDownloader
import app.foundation.Foundation
import imageloader.ImageLoaderMetrics
import locale.AppOpenAdCondition
import app.logging.Logger
import logs.LogManager
import logs.LogSink
import app.network.metrics.MetricsEventListenerFactory
import miniapp.Environment2
import miniapp.MiniApp2
import app.network.ApiClient
import app.push.PushHelper
import app.fitness.AppLovinInitializer
import app.fitness.DeviceInfoProvider
import app.fitness.FirebaseAnalyticsTracker
import app.fitness.HealthHelper
import app.fitness.HttpMetricReporter
import app.fitness.LocaleManager
import app.fitness.LogInitializer
import app.fitness.RouterInitializer
import app.fitness.ServiceHub
import app.fitness.WidgetDeepLinkResolver
import storage.PrefsStores
import app.threading.ThreadPoster
import tracker.TrackerRegistry
import typography.Typography
import app.h5.WebViewPool

/**
 * Ala应用的Application
 */
open class App : Application() {

    override fun attachBaseContext(base: Context) {
        // The uptime is taken first, before the context wrapping and the library setup that
        // follow.
        ImageLoaderMetrics.recordStartTime(SystemClock.uptimeMillis())
        // The resolver is supplied before the base context is wrapped on the next line.
        AppOpenAdCondition.updateLocale(LocaleManager.localeResolver)
        super.attachBaseContext(AppOpenAdCondition.wrapContext(base))
        // These calls run inside attachBaseContext, so they finish before any ContentProvider's
        // onCreate and before App.onCreate.
        initGlobalSdk()
        initFoundation()
        LogInitializer.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Installed first in onCreate, so failures in the setup below go through handleCrash.
        installCrashHandler()
        // 三方sdk初始化
        initSdks()
        // The setup above runs in every process of the app, and the code after this check runs
        // only in the main one.
        if (!NotificationHelper.isMainProcess(this)) {
            return
        }
        // 主进程初始化（其他进程不会走到这里）
        initStorage()
        initPermissions()
        FileDownloader.applyMaxParallelCount()
        registerInterceptors()
        initTestConfig()
        initStatistics()
        postBaseInfo()
        initTypography()
        AppViewModel.restoreFromCache()
        AccountInfo.init()
        RouterInitializer.initRouter(this)
        PushHelper.registerClass(SchemeActivity::class.java)
        initSdkEnvironment()
        WidgetManager.init()
        ResourceHelper.registerUserListener()
        SchemeHandler.register(this, WidgetDeepLinkResolver())
        // 应用评分
        AppReviewHelper.registerLifecycleObserver()
        // AppLovin SDK 初始化
        AppLovinInitializer.initialize(this)
        InviteHelper.register()
        // 延迟加载的模块放到 idle 初始化
        Looper.myQueue().addIdleHandler {
            initDeferredModules()
            false
        }
    }

    /**
     * Called from onCreate before the main-process check, so these libraries start in every
     * process.
     */
    fun initSdks() {
        // 初始化mcc配置
        MccConfig.initialize()
        // HttpDns
        HttpDnsManager.init()
        // Firebase
        FirebaseApp.initializeApp(this)
        // Tracker
        TrackerRegistry.register(this, FirebaseAnalyticsTracker())
        // Facebook
        initFacebookSdk()
        // Adjust
        AdjustHelper.init(this) { deepLink -> DeepLinkHelper.handle(deepLink) }
        AnalyticsHelper.init()
        // Webview
        initWebView()
        // Log
        LogManager.setDebug(false)
        LogManager.setLogger(AppLogger())
    }

    fun initDeferredModules() {
        HealthHelper.registerStepListener()
        DistanceHelper.startLocationListening(this)
    }

    fun initFacebookSdk() {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        // The logging setup runs in the callback given to sdkInitialize.
        FacebookSdk.sdkInitialize(this) {
            configureFacebookLogging()
        }
    }

    fun initGlobalSdk() {
        AppConfig.init(this, TokenProvider(), false, 113000, "1.13.0", "release", "2024-04-29 22:02:32")
    }

    fun initFoundation() {
        Foundation.initialize(
            this,
            PrefsStores.open(this, "foundation", true, 8192),
            Foundation.Configuration(113000)
        )
    }

    fun initSdkEnvironment() {
        // The debug flag picks the TEST environment, otherwise PROD.
        MiniApp2.init(if (AppConfig.isDebug) Environment2.TEST else Environment2.PROD)
    }

    fun initStorage() {
        AppOpenAdCondition.initialize(this)
        AppOpenAdCondition.setLocaleOverride(null)
        AppOpenAdCondition.setSystemLocaleListener(LocaleManager.systemLocaleListener)
    }

    fun initPermissions() {
        PermissionLite.setDelegateIfNotNull(AlaRequestPermissionRationaleCallback())
    }

    fun initTestConfig() {
        TestConfigCenter.setup(
            onFirstAction = {
                // 拉取用户信息
                AccountInfo.refreshUserInfo()
                AppViewModel.clearPrefs()
            },
            isEnabledProvider = { false },
            onSecondAction = {
                // 清除音频缓存
                MediaCacheManager.clearCache()
            },
            onThirdAction = {
                // AppLovin 调试器
                AppLovinInitializer.showDebugger()
            },
            deviceIdProvider = {
                DeviceInfo.getDeviceId()
            }
        )
        // URLs raised by the test config center open as web pages.
        TestConfigCenter.urlListener = { url -> WebViewNavigator.openWebPage(url) }
    }

    fun initStatistics() {
        AnalyticsLogger.init(
            config = DeviceInfoProvider(),
            plugins = listOf(
                ServiceHub.apiClient,
                ServiceHub.session,
                ServiceHub.cache
            )
        )
        StatisticsCenter.registerLifecycleObserver()
        PageLifecycleHelper.register(this)
    }

    /**
     * 发送应用基础信息
     */
    fun postBaseInfo() {
        val app = this
        // Sends the base-info logging through ThreadPoster instead of running it inside onCreate.
        ThreadPoster.post(2) {
            logBaseInfo(app)
        }
    }

    fun initTypography() {
        Typography.Builder.create()
            .setTypeface(Typeface.DEFAULT_BOLD)
            .setTextSize(14)
            .setAllCaps(false)
            .setShadow(false)
            .build()
    }

    fun initWebView() {
        WebViewPool.register(this)
        // 以单独进程使用Webview时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessUtils.getCurrentProcessName()
            // From Android P, WebView data directories cannot be shared between processes, so any
            // process not named after the package gets its own suffix.
            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }

    }

    /**
     * 安装异常捕捉
     */
    fun installCrashHandler() {
        // 保存系统异常捕获
        val defaultHandler = Thread.currentThread().uncaughtExceptionHandler
        // 自定义异常捕获
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            handleCrash(defaultHandler, t, e)
        }
    }

    /**
     * 注册拦截器
     */
    fun registerInterceptors() {
        ApiClient.getInstance().run {
            // API客户端
            addInterceptor(ServiceHub.apiClient)
            // API响应统一错误处理
            addInterceptor(ApiErrorInterceptor())
            // 会话拦截器
            addInterceptor(ServiceHub.session)
            // 缓存拦截器
            addInterceptor(ServiceHub.cache)
            // MiniApp 接口拦截器
            addInterceptor(MiniApp2.loader)
            // Request events are routed to HttpMetricReporter through this listener factory.
            setEventListenerFactory(
                MetricsEventListenerFactory.create(HttpMetricReporter())
            )
        }
    }

    /**
     * token 提供者
     */
    class TokenProvider : AppConfig.TokenDelegate {
        /**
         * A null authorization becomes an empty string.
         */
        override val token: String get() {
            // 空采用默认值
            return (AccountInfo.getAuthorization() ?: "")
        }
    }

}

private fun logBaseInfo(app: App) {
    // Attached inside the posted task, before the message is built.
    Agent.getInstance().attach(app)
    try {
        // Resources.getSystem() reports the whole display's metrics, not the app's own
        // configuration.
        val msg = """
versionCode:113000
versionName:1.13.0
Channel:${ChannelHelper.readMetaData(app, "CHANNEL_ID_VALUE")}
brand:${Build.BRAND}
model:${Build.MODEL}
AndroidVersion:${Build.VERSION.SDK_INT}
Resolution:${Resources.getSystem().displayMetrics.widthPixels} x ${Resources.getSystem().displayMetrics.heightPixels}
Hardware:${Build.HARDWARE}
Board:${Build.BOARD}
ABIs:${Build.CPU_ABI}
                    """
        Logger.info("appBaseInfo", msg)
    } catch (e: Exception) {
        // Exceptions from reading metadata or building the message are logged and not rethrown. A
        // null exception message is logged as an empty string.
        Logger.e("appBaseInfo", e.message.orEmpty(), e)
    }
}

private fun configureFacebookLogging() {
    // Advertiser ID collection and automatic app-event logging are always on, and the debug build
    // adds verbose app-event logging.
    FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    FacebookSdk.setAutoLogAppEventsEnabled(true)
    if (AppConfig.isDebug) {
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }
}

private fun handleCrash(handler: Thread.UncaughtExceptionHandler?, t: Thread, e: Throwable) {
    Logger.error("tag_crash", "发现未捕获异常 ==>", e)
    // The crash entry is flushed before the relaunch and before the previous handler runs, since
    // either may end the process.
    Logger.flush()
    // The relaunch flag is true only when there was no previous handler to call afterwards.
    AppUtils.relaunchApp(handler == null)
    handler?.uncaughtException(t, e)
}

/**
 * Both LogSink overloads map to Logger.error, with or without the throwable.
 */
class AppLogger : LogSink {
    override fun e(tag: String, msg: String) {
        Logger.error(tag, msg)
    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        Logger.error(tag, msg, tr)
    }
}
