/*
 * Sends attribution events to the Adjust SDK and connects it to the app. init has to run first: it
 * forwards activity resume and pause to Adjust, picks the sandbox or production setup from the
 * debug flag, passes resolved deeplinks to the caller's callback, starts the SDK and listens for
 * account changes. The first-open, retention and purchase events each fire once, guarded by a flag
 * in AppPrefs that is set just before the event is sent. All events go through trackEvent, which
 * adds the channel parameter. AnalyticsHelper reads and writes the same first-open and retention
 * flags.
 */
package app.scheme

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import app.account.AccountInfo
import app.account.AccountListener
import app.base.AppConfig
import app.foundation.getApplication
import app.common2.ActivityLifecycleAdapter
import app.logging.Logger
import i1.AppPrefs
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnDeeplinkResponseListener
import com.garnera.base.utils.ext.getCalendar
import com.belrovio.account.UserInfo
import java.util.Calendar

/**
 * Adjust 统计帮助类
 *
 * 提供 Adjust 事件追踪、Deeplink 处理与 Activity 生命周期管理。
 */
object AdjustHelper {

    /** Adjust App Token */
    const val adjustAppToken = "YOUR_ADJUST_APP_TOKEN"

    /** 事件令牌 */
    const val eventToken5pz1ce = "5pz1ce"

    /** 事件令牌 */
    const val eventTokenXdkxbw = "xdkxbw"

    /** 事件令牌 */
    const val eventTokenWq5twd = "wq5twd"

    /** 事件令牌 */
    const val eventTokenRfqkp9 = "rfqkp9"

    /** 事件令牌 */
    const val eventToken34j742 = "34j742"

    /** 事件令牌 */
    const val eventTokenJwi1vj = "jwi1vj"

    /** 留存事件令牌 */
    const val eventTokenRetention = "2yts09"

    /** 购买事件令牌 */
    const val eventTokenPurchase = "j3j96x"

    /** 首次打开事件令牌 */
    const val eventTokenFirstOpen = "kjj1y2"

    // ================== 事件追踪 ==================

    /**
     * 追踪首次打开事件
     *
     * 仅在首次调用时追踪，后续调用会被忽略。
     */
    fun trackFirstOpen() {
        // The flag is written before the event is sent and is kept in AppPrefs, so later calls do
        // nothing, even after a restart. AnalyticsHelper.trackFirstInteraction reads and sets this
        // same flag, so whichever of the two runs first is the only one that sends.
        if (!AppPrefs.isEffectiveInteractionAdded) {
            AppPrefs.isEffectiveInteractionAdded = true
            trackEvent(eventTokenFirstOpen)
        }
    }

    /**
     * 追踪事件
     *
     * @param key 事件令牌
     * @param params 事件参数（可选）
     */
    fun trackEvent(key: String, params: Map<String, String>? = null) {
        val adjustEvent = AdjustEvent(key)
        // Every event carries the channel parameter first. The caller's params follow as one
        // callback parameter per entry; a null or empty map adds nothing more.
        adjustEvent.addCallbackParameter("channel", AppConfig.channelId)
        if (!params.isNullOrEmpty()) {
            for (key in params.keys) {
                adjustEvent.addCallbackParameter(key, params[key])
            }
        }
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * 追踪用户留存事件
     *
     * 当用户注册后的第二天调用时触发。
     */
    fun trackRetention() {
        // A register time of zero or less means none is stored, so nothing happens. The event
        // fires only on the calendar day right after registration. On any other day the flag stays
        // unset, so a later call on that next day can still fire it.
        // AnalyticsHelper.trackNewUserRetention uses the same flag.
        val registerTimeMs = AppPrefs.registerTimeMs
        if (registerTimeMs > 0 && !AppPrefs.isNewUserRetentionEvent) {
            val calendar1 = getCalendar(registerTimeMs)
            val calendar2 = Calendar.getInstance()
            if (isConsecutiveDay(calendar1, calendar2)) {
                AppPrefs.isNewUserRetentionEvent = true
                trackEvent(eventTokenRetention)
            }
        }
    }

    /**
     * 追踪购买事件
     *
     * 仅触发一次。
     */
    fun trackPurchase() {
        // Guarded by the isSecondaryPageImprAdded flag, which is set before sending, so the
        // purchase event goes out once for as long as the preferences are kept.
        if (!AppPrefs.isSecondaryPageImprAdded) {
            AppPrefs.isSecondaryPageImprAdded = true
            trackEvent(eventTokenPurchase)
        }
    }

    // ================== Deeplink 处理 ==================

    /**
     * 处理深度链接
     *
     * 通知 Adjust 深度链接到达。
     *
     * @param uri 深度链接 Uri
     */
    fun handleDeepLink(uri: Uri?) {
        // A null uri is ignored. Otherwise Adjust gets the link along with the application
        // context, not an activity.
        if (uri != null) {
            Logger.e("tag_scheme", "appWillOpenUrl deepLink=$uri")
            Adjust.appWillOpenUrl(uri, getAppContext())
        }
    }

    // ================== 初始化 ==================

    /**
     * 初始化 Adjust 统计
     *
     * @param application 应用实例
     * @param onDeepLinkReceived 深度链接回调
     */
    fun init(
        application: Application,
        onDeepLinkReceived: ((Uri) -> Unit)? = null
    ) {
        // 注册 Activity 生命周期回调
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // 配置 Adjust
        val environment = if (AppConfig.isDebug) {
            "sandbox"
        } else {
            "production"
        }
        // Debug builds use the sandbox environment with DEBUG logging; all other builds use
        // production with INFO.
        val config = AdjustConfig(application, adjustAppToken, environment)

        if (AppConfig.isDebug) {
            config.setLogLevel(LogLevel.DEBUG)
        } else {
            config.setLogLevel(LogLevel.INFO)
        }

        // Events may be sent while the app is in the background. Deeplinks that Adjust resolves go
        // to onDeepLinkReceived when it is given.
        config.setSendInBackground(true)
        config.setOnDeeplinkResponseListener(AdjustDeeplinkListener(onDeepLinkReceived))

        // 启动 Adjust
        Adjust.onCreate(config)

        // 监听用户信息变化
        AccountInfo.addListener(AdjustUserInfoCallback())
    }

    // ================== Activity 生命周期管理 ==================

    private val activityLifecycleCallbacks = object : ActivityLifecycleAdapter() {
        // Every activity's pause and resume is forwarded, so moving from one activity to the next
        // gives Adjust a pause followed by a resume.
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }
    }

    // ================== 辅助类 ==================

    /**
     * Adjust 深度链接监听器
     */
    private class AdjustDeeplinkListener(
        private val deepLinkCallback: ((Uri) -> Unit)?
    ) : OnDeeplinkResponseListener {
        override fun launchReceivedDeeplink(deeplink: Uri): Boolean {
            deepLinkCallback?.invoke(deeplink)
            // 返回 false，Adjust SDK 不再自行打开该深度链接
            return false
        }
    }

    /**
     * 用户信息变化回调
     */
    private class AdjustUserInfoCallback : AccountListener {
        /**
         * A non-empty pets list or a non-empty plants list counts. Because trackFirstOpen checks
         * its flag, a user with both still sends the event only once.
         */
        override fun onUserInfoChanged(newInfo: UserInfo?) {
            if (newInfo != null && !newInfo.pets.isNullOrEmpty()) {
                trackFirstOpen()
            }
            if (newInfo != null && !newInfo.plants.isNullOrEmpty()) {
                trackFirstOpen()
            }
        }
    }

    // ================== 工具方法 ==================

    /**
     * 判断两个日期是否为连续天
     */
    fun isConsecutiveDay(targetCalendar: Calendar, baseCalendar: Calendar): Boolean {
        // Compares calendar days, not 24-hour spans. Day 59 then day 60 of the same year gives
        // true, and so does registering late one evening and opening early the next morning.
        // Across a year end the result is true only when the target is the last day of its year
        // (365, or 366 from getActualMaximum in a leap year) and the base is day 1 of the
        // following year. The same day, or a base before the target, gives false.
        val y1 = targetCalendar.get(Calendar.YEAR)
        val y1Day = targetCalendar.get(Calendar.DAY_OF_YEAR)
        val y1MaxDay = targetCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)

        val y2 = baseCalendar.get(Calendar.YEAR)
        val y2Day = baseCalendar.get(Calendar.DAY_OF_YEAR)

        if (y1 == y2 && y2Day - y1Day == 1) {
            return true
        }

        return y2 - y1 == 1 && y1Day == y1MaxDay && y2Day == 1
    }

    /**
     * Supplies the context for Adjust.appWillOpenUrl and depends on getApplication() being ready.
     */
    fun getAppContext(): Context {
        return getApplication().applicationContext
    }
}
