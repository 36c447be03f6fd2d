/*
 * Decides whether an app-open ad may load, builds the platform-specific ad component, and shows it
 * under a coroutine timeout. Eligibility combines the strategy from AppViewModel with counters
 * kept in the "app_open_ad" preference store: app launches, last display time and displays today.
 * A caller first calls enableAdLoading, then showAppOpenAd, which starts the timeout job.
 * Component events come back through showListener, which updates counters, reports statistics and
 * ends the wait through the one-shot callback. Components also receive canDisplayChecker, which
 * answers from whether that timeout job is still active.
 */
package ads

import android.content.SharedPreferences
import android.text.format.DateUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import enums.AdPlatform
import app.common2.DateUtils2
import app.config.AppViewModel
import app.foundation.getApplication
import com.garnera.base.utils.ext.cancelIfActive
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.core.model.AppOpenAdInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import storage.PrefsStore
import storage.PrefsStores
import kotlin.math.abs

object AppOpenAdHelper {
    private const val TAG = "tag_appOpenAd"
    private const val KEY_OPEN_APP_TIMES = "openAppTimes"
    private const val KEY_LAST_SHOW_TIME = "lastShowAdTimeMs"
    private const val KEY_TOTAL_SHOW_TIMES_TODAY = "totalShowTimesToday"

    private var adComponent: AppOpenAdBase? = null
    /**
     * Set by enableAdLoading and never cleared here; until it is set, loadAdIfNeeded returns
     * without loading.
     */
    private var loadRequested = false
    private var timeoutJob: Job? = null
    /**
     * One-shot: invokeCallback clears it after the first close, so later close events reach no
     * listener.
     */
    var callback: OpenAdCallback? = null

    /**
     * Taken from the config in loadAdIfNeeded so statistics name the current component's platform;
     * AppLovin until the first load.
     */
    private var platform: AdPlatform = AdPlatform.AppLovin

    /**
     * The store is opened on first access to preferences, not when the object is initialised.
     */
    private val prefsLazy: Lazy<PrefsStore> =
        lazy { PrefsStores.open(getApplication(), "app_open_ad", false, 0) }

    private val preferences: SharedPreferences
        get() =
       prefsLazy.value

    private val showListener = object : AppOpenAdCallback {
        override fun onAdLoaded() {

        }

        // Once showing starts the timeout no longer applies; clearing the job also makes canShow
        // return false from then on.
        override fun onAdShowRequested() {
            cancelTimeout()
        }

        override fun onAdLoadFailed(msg: String) {
            StatisticsCenter.reportEvent("app_open_ad_show_result", mapOf("isSuccess" to false,"reason" to "onAdLoadFailed msg=$msg","platform" to platform.platformName))
            cancelTimeout()
            invokeCallback(AdCloseReason.LoadFailed)
        }

        // The timeout is left running here; if it fires later it finds the callback already
        // cleared, so the close is reported once.
        override fun onAdDisplayFailed(adInfo: String, msg: String) {
            StatisticsCenter.reportEvent("app_open_ad_show_result", mapOf("isSuccess" to false,"reason" to "onAdDisplayFailed adInfo=$adInfo, msg=$msg","platform" to platform.platformName))
            invokeCallback(AdCloseReason.DisplayFailed)
        }

        override fun onAdClick(adInfo: String) {
            StatisticsCenter.reportEvent("app_open_ad_click", mapOf("scence" to "click","adInfo" to adInfo,"platform" to platform.platformName))
        }

        // Counters are persisted before the success event so the next eligibility check sees this
        // display.
        override fun onAdDisplayed(adInfo: String) {
            recordAdShown()
            StatisticsCenter.reportEvent("app_open_ad_show_result", mapOf("isSuccess" to true,"adInfo" to adInfo,"platform" to platform.platformName))
        }

        override fun onAdHidden(adInfo: String) {
            StatisticsCenter.reportEvent("app_open_ad_click", mapOf("scence" to "close","adInfo" to adInfo,"platform" to platform.platformName))
            invokeCallback(AdCloseReason.CloseByUser)
        }
    }

    // An ad may only be displayed while the timeout check is still running.
    private val canDisplayChecker = object : DisplayChecker {
        override fun canShow(): Boolean {
            val result = timeoutJob?.isActive == true
            Logger.d(TAG, "isAppOpenAdCanDisplay=$result")
            return result
        }
    }

    /**
     * Clearing after the call means each registered callback is notified at most once.
     */
    private fun invokeCallback(reason: AdCloseReason) {
        callback?.onClose(reason)
        callback = null
    }

    /**
     * Nulling the job after cancelling makes canShow see null and return false.
     */
    private fun cancelTimeout() {
        timeoutJob?.cancelIfActive()
        timeoutJob = null
    }

    /**
     * Checks run in order and the first failing one returns null: config present, enabled, launch
     * count, interval, daily cap.
     */
    private fun getAvailableAdInfo(): AppOpenAdInfo? {
        val appOpenAdInfo = AppViewModel.getAppOpenAdResult()?.appOpenAdInfo
        val appOpenAdStrategy = AppViewModel.getAppOpenAdResult()?.appOpenAdStrategy
        Logger.d(TAG, "getAppOpenAdInfo info: appOpenAdInfo=$appOpenAdInfo, strategy=$appOpenAdStrategy")
        if (appOpenAdInfo == null || appOpenAdStrategy == null) {
            Logger.w(TAG, "getAppOpenAdInfo fail: appOpenAdConfig data invalid")
            return null
        }

        if (!appOpenAdInfo.isEnable) {
            Logger.w(TAG, "getAppOpenAdInfo fail: appOpenAdConfig disabled")
            return null
        }

        val openAppTimes = preferences.getInt(KEY_OPEN_APP_TIMES, 0)
        // The count must exceed openAppTimers: with openAppTimers 2, launches counted as 1 and 2
        // are refused and the third is the first eligible.
        if (openAppTimes <= appOpenAdStrategy.openAppTimers) {
            Logger.w(TAG, "getAppOpenAdInfo fail: openAppTimes limited, $openAppTimes")
            return null
        }

        val lastShowAdTimeMs = preferences.getLong(KEY_LAST_SHOW_TIME, 0)
        val currentTimeMillis = System.currentTimeMillis()
        // With no stored time the default 0 makes the distance the current epoch time, so the
        // interval check passes; with a 1,800,000 ms interval and a show 600,000 ms ago, 600,000 <
        // 1,800,000 returns null.
        val distance = abs(currentTimeMillis - lastShowAdTimeMs)
        if (distance < appOpenAdStrategy.showAdIntervalMs) {
            Logger.w(TAG, "getAppOpenAdInfo fail: showAdIntervalMs limited, currentTimeMillis=${DateUtils2.formatTimeMillis(currentTimeMillis)}, lastShowAdTimeMs=${DateUtils2.formatTimeMillis(lastShowAdTimeMs)}")
            return null
        }

        // The stored daily count only applies if the last ad was shown today.
        val totalShowTimesToday = preferences.getInt(KEY_TOTAL_SHOW_TIMES_TODAY, 0)
        val isToday = DateUtils.isToday(lastShowAdTimeMs)
        val currentTotalShowTimesToday = if (isToday) totalShowTimesToday else 0
        // Example: maxTimesPerDay 3 with 3 stored from yesterday gives isToday false, a count of
        // 0, and the check passes.
        if (currentTotalShowTimesToday >= appOpenAdStrategy.maxTimesPerDay) {
            Logger.w(TAG, "getAppOpenAdInfo fail: maxTimesPerDay limited, $currentTotalShowTimesToday")
            return null
        }

        Logger.d(TAG, "getAppOpenAdInfo success=$appOpenAdInfo")
        return appOpenAdInfo
    }

    /**
     * The previous show time is read before it is overwritten, so the day comparison below uses
     * the earlier display, not this one.
     */
    private fun recordAdShown() {
        val lastShowAdTimeMs = preferences.getLong(KEY_LAST_SHOW_TIME, 0)
        val totalShowTimesToday = preferences.getInt(KEY_TOTAL_SHOW_TIMES_TODAY, 0)
        val currentTimeMillis = System.currentTimeMillis()

        Logger.d(TAG, "update lastShowAdTimeMs=${DateUtils2.formatTimeMillis(currentTimeMillis)}")
        preferences.edit()
            .putLong(KEY_LAST_SHOW_TIME, currentTimeMillis)
            .apply()

        // A previous show today increments the count (2 becomes 3); otherwise a new day starts at
        // 1.
        if (DateUtils.isToday(lastShowAdTimeMs)) {
            val newTimes = totalShowTimesToday + 1
            preferences.edit()
                .putInt(KEY_TOTAL_SHOW_TIMES_TODAY, newTimes)
                .apply()
            Logger.d(TAG, "update totalShowTimesToday=$newTimes")
        } else {
            preferences.edit()
                .putInt(KEY_TOTAL_SHOW_TIMES_TODAY, 1)
                .apply()
            Logger.d(TAG, "update totalShowTimesToday=1")
        }
    }

    /**
     * Only writer of the launch counter that the openAppTimes gate reads.
     */
    fun incrementOpenAppTimes() {
        val openAppTimes = preferences.getInt(KEY_OPEN_APP_TIMES, 0)
        preferences.edit()
            .putInt(KEY_OPEN_APP_TIMES, openAppTimes + 1)
            .apply()
    }

    fun enableAdLoading() {
        loadRequested = true
        loadAdIfNeeded()
    }

    /**
     * A new component is built only when none exists or the old one is Idle or LoadFailed; a
     * loading or loaded one is kept.
     */
    private fun loadAdIfNeeded() {
        if (!loadRequested) {
            return
        }
        val appOpenAdInfo = getAvailableAdInfo()
        val state = adComponent?.getState() ?: AdComponentState.Idle
        Logger.d(TAG, "loadAdIfNeed appOpenAdInfo=$appOpenAdInfo, state=$state")
        if (appOpenAdInfo == null) {
            return
        } else if (state != AdComponentState.Idle && state != AdComponentState.LoadFailed) {
            return
        }
        // The platform is set before the start event so the event carries the new platform.
        platform = appOpenAdInfo.platform
        adComponent =
            when (appOpenAdInfo.platform) {
                AdPlatform.AppLovin -> {
                    AppLovinAppOpenAd(appOpenAdInfo, showListener, canDisplayChecker)
                }

                AdPlatform.AdMob -> {
                    AdmobAppOpenAd(appOpenAdInfo, showListener, canDisplayChecker)
                }

            }
        StatisticsCenter.reportEvent("app_open_ad_show_start", mapOf("platform" to platform.platformName))
        adComponent?.load()
    }

    /**
     * Called when the timeout coroutine finishes its delay; closes with LoadTimeout if a callback
     * is still registered.
     */
    fun onLoadTimeout() {
        Logger.w(TAG, "onAppOpenAdTimeout call")
        invokeCallback(AdCloseReason.LoadTimeout)
    }

    /**
     * With no component only the timeout is started, so the wait ends on timeout unless a
     * component reports an event first.
     */
    fun showAppOpenAd(owner: LifecycleOwner, appOpenAdInfo: AppOpenAdInfo) {
        val component = adComponent
        Logger.d(TAG, "showAppOpenAd call component=$component")
        if (component == null) {
            startTimeoutCheck(owner, appOpenAdInfo.timeoutMs)
            return
        }

        val state = component.getState()
        // Idle and Loading pass false to show, Loaded passes true; states not listed start no
        // timeout and leave the callback pending.
        when (state) {
            AdComponentState.Idle,
            AdComponentState.Loading,
            -> {
                startTimeoutCheck(owner, appOpenAdInfo.timeoutMs)
                component.show(false)
            }

            AdComponentState.Loaded -> {
                startTimeoutCheck(owner, appOpenAdInfo.timeoutMs)
                component.show(true)
            }

            // A failed load closes at once, without waiting for the timeout.
            AdComponentState.LoadFailed -> {
                cancelTimeout()
                invokeCallback(AdCloseReason.LoadFailed)
            }

            else -> {}
        }
    }

    /**
     * Cancelling first keeps at most one timeout job; the job runs in the owner's lifecycle scope,
     * so destroying the owner cancels it and no LoadTimeout close is sent.
     */
    private fun startTimeoutCheck(lifecycleOwner: LifecycleOwner, timeoutMs: Long) {
        cancelTimeout()
        Logger.d(TAG, "startTimeoutCheck timeoutMs=$timeoutMs")
        timeoutJob = lifecycleOwner.lifecycle.coroutineScope.launch {
            // When the delay ends the job completes, so isActive turns false even though
            // timeoutJob is not cleared.
            delay(timeoutMs)
            onLoadTimeout()
        }
    }
}
