/*
 * Logs app events to Firebase Analytics. The FirebaseAnalytics instance is created lazily on the
 * first logged event; init only subscribes to account changes, and those changes trigger the
 * one-time effective interaction event. The one-time events are guarded by AppPrefs flags that
 * AdjustHelper also reads and sets, and retention uses the same next-calendar-day rule.
 */
package app.scheme

import android.annotation.SuppressLint
import android.os.Bundle
import app.account.AccountInfo
import app.account.AccountListener
import app.foundation.getApplication
import i1.AppPrefs
import com.garnera.base.utils.ext.getCalendar
import com.google.firebase.analytics.FirebaseAnalytics
import com.belrovio.account.UserInfo
import java.util.Calendar

@SuppressLint("MissingPermission")
object AnalyticsHelper {

    // 自定义事件名
    const val EVENT_FIRST_OPEN: String = "my_first_open"
    const val EVENT_REGISTER: String = "register"
    const val EVENT_LOGIN: String = "login"
    const val EVENT_PURCHASE: String = "my_purchase"
    const val EVENT_REWARDED_AD_DISPLAYED: String = "rewarded_ad_displayed"
    const val EVENT_USER_FISSION: String = "user_fission"
    const val EVENT_NEW_USER_RETENTION: String = "new_user_retention"
    const val EVENT_EFFECTIVE_INTERACTION: String = "effective_interaction"

    /**
     * Renames the getter that the lazy delegate generates, so it does not clash on the JVM with
     * the public getAnalytics() function. The instance is built from getApplication() on first
     * access.
     */
    @get:JvmName("lazyAnalytics")
    private val analytics by lazy {
        FirebaseAnalytics.getInstance(getApplication())
    }

    fun getAnalytics(): FirebaseAnalytics {
        return analytics
    }

    /**
     * Sets up nothing in Firebase; it only adds a new account listener on each call.
     */
    fun init() {
        // 监听用户信息变化
        AccountInfo.addListener(AnalyticsUserInfoCallback())
    }

    /**
     * 追踪有效交互事件
     */
    fun trackFirstInteraction() {
        // This is the same flag as in AdjustHelper.trackFirstOpen. Whichever of the two sets it
        // first is the only one that sends.
        if (!AppPrefs.isEffectiveInteractionAdded) {
            AppPrefs.isEffectiveInteractionAdded = true
            logEvent2(EVENT_EFFECTIVE_INTERACTION)
        }
    }

    /**
     * 追踪用户留存事件
     */
    fun trackNewUserRetention() {
        // Shares the registration time and the retention flag with AdjustHelper.trackRetention.
        // Only a call on the day after registration sends the event, and then only once.
        val registerTimeMs = AppPrefs.registerTimeMs
        if (registerTimeMs > 0 && !AppPrefs.isNewUserRetentionEvent) {
            val calendar1 = getCalendar(registerTimeMs)
            val calendar2 = Calendar.getInstance()
            if (isConsecutiveDay(calendar1, calendar2)) {
                AppPrefs.isNewUserRetentionEvent = true
                logEvent2(EVENT_NEW_USER_RETENTION)
            }
        }
    }
    /**
     * 用户信息变化回调
     */
    private class AnalyticsUserInfoCallback : AccountListener {
        /**
         * Either non-empty list triggers the event. The flag check inside means a user with both
         * pets and plants logs it only once.
         */
        override fun onUserInfoChanged(newInfo: UserInfo?) {
            if (newInfo != null && !newInfo.pets.isNullOrEmpty()) {
                trackFirstInteraction()
            }
            if (newInfo != null && !newInfo.plants.isNullOrEmpty()) {
                trackFirstInteraction()
            }
        }
    }
    // ================== Write ==================
    /**
     * 追踪事件
     *
     * @param key 事件名称
     * @param params 事件参数（可选）
     */
    fun logEvent2(key: String, params: Map<String, String>? = null) {
        // Every value is put as a string. A null map still logs the event, with an empty bundle.
        val bundle = Bundle()
        if (params != null) {
            for (entry in params.entries) {
                bundle.putString(entry.key, entry.value)
            }
        }
        // 记录事件
        getAnalytics().logEvent(key, bundle)
    }
    // ================== Util ==================
    /**
     * 判断两个日期是否为连续天
     */
    fun isConsecutiveDay(targetCalendar: Calendar, baseCalendar: Calendar): Boolean {
        // Same rule as AdjustHelper.isConsecutiveDay. For example, day 365 of a non-leap year
        // followed by day 1 of the next year gives true, while day 364 followed by day 1 gives
        // false.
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
}
