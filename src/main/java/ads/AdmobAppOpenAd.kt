/*
 * Wraps the AdMob app open ad behind AppOpenAdBase. load() requests an ad, and the load callback
 * stores it, marks the state Loaded, notifies the callback and immediately calls show(true).
 * show() displays the stored ad on the top activity only when the display condition allows, then
 * resets the state to Idle, so a successful load moves the state to Loaded and straight back to
 * Idle. The show callback forwards events to AppOpenAdCallback and clears the stored ad on dismiss
 * or display failure, so each loaded ad is shown at most once.
 */
package ads

import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.belrovio.core.model.AppOpenAdInfo
import app.logging.Logger

class AdmobAppOpenAd(
    appOpenAdInfo: AppOpenAdInfo,
    callback: AppOpenAdCallback,
    condition: DisplayChecker
) : AppOpenAdBase(appOpenAdInfo, callback, condition) {
    /**
     * Holds the ad from the last successful load; it is null before loading, after a load failure,
     * and after the ad is dismissed or fails to display.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Uptime in milliseconds at the last load() call, used only to log how long loading took; a
     * start of 1000 with a result at 1850 logs loadTime=850.
     */
    private var loadStartTime = 0L
    private var state: AdComponentState = AdComponentState.Idle

    override fun load() {
        // Drops any earlier ad so show() cannot display a stale one while the new request is
        // pending.
        appOpenAd = null
        loadStartTime = SystemClock.uptimeMillis()
        Logger.info("tag_appOpenAd", "loadAd start appOpenAdInfo=${info}")
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(context, info.adUnitId, request, loadCallback)
        state = AdComponentState.Loading
    }

    override fun show(resetState: Boolean) {
        // With no stored ad, or when canShow() is false, nothing is shown, but resetState still
        // applies below.
        appOpenAd?.let { ad ->
            if (condition.canShow()) {
                topActivity?.let { activity ->
                    Logger.run {
                        info("tag_appOpenAd", "showAd appOpenAd=${ad.responseInfo}")
                    }
                    ad.fullScreenContentCallback = showCallback
                    ad.show(activity)
                    callback.onAdShowRequested()
                } ?: run {
                    Logger.warn("tag_appOpenAd", "onAdDisplayFailed topActivity is null")
                    callback.onAdDisplayFailed(
                        appOpenAd?.responseInfo.toString(),
                        "topActivity is null"
                    )
                }
            }
        }

        if (resetState) {
            Logger.info("tag_appOpenAd", "reset ad state")
            state = AdComponentState.Idle
        }
    }

    override fun getState(): AdComponentState = state

    private val showCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.info("tag_appOpenAd", "onAdHidden appOpenAd=${appOpenAd?.responseInfo}")
            callback.onAdHidden(appOpenAd?.responseInfo.toString())
            appOpenAd = null
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Logger.warn("tag_appOpenAd", "onAdDisplayFailed appOpenAd=${appOpenAd?.responseInfo}, error=${error}")
            callback.onAdDisplayFailed(
                appOpenAd?.responseInfo.toString(),
                error.toString()
            )
            appOpenAd = null
        }

        override fun onAdShowedFullScreenContent() {
            Logger.info("tag_appOpenAd", "onAdDisplayed appOpenAd=${appOpenAd?.responseInfo}")
            callback.onAdDisplayed(appOpenAd?.responseInfo.toString())
        }

        override fun onAdImpression() = Unit

        override fun onAdClicked() {
            Logger.info("tag_appOpenAd", "onAdClicked appOpenAd=${appOpenAd?.responseInfo}")
            callback.onAdClick(appOpenAd?.responseInfo.toString())
        }
    }

    private val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            Logger.run {
                info("tag_appOpenAd", "onAdLoaded loadTime=${SystemClock.uptimeMillis() - loadStartTime}, appOpenAd=${ad.responseInfo}")
            }

            appOpenAd = ad

            state = AdComponentState.Loaded
            callback.onAdLoaded()

            show(true)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            Logger.run {
                warn("tag_appOpenAd", "onAdLoadFailed loadTime=${SystemClock.uptimeMillis() - loadStartTime}, error=$error")
            }

            appOpenAd = null

            state = AdComponentState.LoadFailed
            callback.onAdLoadFailed(error.toString())
        }
    }
}
