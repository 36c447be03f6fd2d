/*
 * Wraps the AppLovin MAX app open ad behind AppOpenAdBase, following the same flow as the AdMob
 * wrapper. load() starts a request, and the listener stores the loaded ad, marks the state Loaded,
 * notifies the callback and calls show(true). That call shows the ad only if allowed and then
 * resets the state to Idle. Display, display failure, hide and click events are forwarded to
 * AppOpenAdCallback, and load failures report the error message together with its waterfall.
 */
package ads

import android.os.SystemClock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.melvilia.ala.ui.ad.AppOpenAdCustomData
import com.belrovio.core.model.AppOpenAdInfo
import json.JsonUtil
import app.logging.Logger

class AppLovinAppOpenAd(
    appOpenAdInfo: AppOpenAdInfo,
    callback: AppOpenAdCallback,
    condition: DisplayChecker
) : AppOpenAdBase(appOpenAdInfo, callback, condition) {

    /**
     * Built on first access, which happens in load() after construction, so the listener property
     * declared further down is already set when it is registered.
     */
    private val maxAppOpenAd: MaxAppOpenAd by lazy {
        MaxAppOpenAd(appOpenAdInfo.adUnitId, context).apply {
            setListener(listener)
        }
    }
    /**
     * Cleared only by load() and by load failures, not after the ad is hidden, so show() also
     * checks isReady before reusing it.
     */
    private var ad: MaxAd? = null
    private var loadStartTime = 0L
    private var state: AdComponentState = AdComponentState.Idle

    override fun load() {
        ad = null

        loadStartTime = SystemClock.uptimeMillis()
        Logger.info("tag_appOpenAd", "loadAd start appOpenAdInfo=${info}")
        maxAppOpenAd.loadAd()
        state = AdComponentState.Loading
    }

    override fun show(resetState: Boolean) {
        // All three conditions must hold for the ad to show; otherwise only the state reset below
        // applies.
        if (ad != null && maxAppOpenAd.isReady && condition.canShow()) {
            val placement = info.placement
            val data = AppOpenAdCustomData(placement.value)
            // The placement is serialized to JSON as custom data; if serialization throws or
            // yields null, an empty string is passed instead.
            val customData =
                try {
                    JsonUtil.moshi()
                        .adapter(AppOpenAdCustomData::class.java)
                        .toJson(data)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                } ?: ""
            Logger.info("tag_appOpenAd", "showAd placement=$placement, customData=$customData")
            maxAppOpenAd.showAd(placement.value, customData)
            callback.onAdShowRequested()
        }

        if (resetState) {
            Logger.info("tag_appOpenAd", "reset ad state")
            state = AdComponentState.Idle
        }
    }

    override fun getState(): AdComponentState = state

    private val listener = object : MaxAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            Logger.run {
                info("tag_appOpenAd", "onAdLoaded loadTime=${SystemClock.uptimeMillis() - loadStartTime}, maxAd=$maxAd")
            }

            ad = maxAd

            state = AdComponentState.Loaded
            callback.onAdLoaded()

            // Shows the ad right after loading; passing true returns the state to Idle once the
            // attempt is made.
            show(true)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Logger.warn(
                "tag_appOpenAd",
                "onAdLoadFailed " +
                        "loadTime=${SystemClock.uptimeMillis() - loadStartTime}, error=${error.message}" +
                        ", waterfall=${error.waterfall}"
            )

            ad = null

            state = AdComponentState.LoadFailed
            callback.onAdLoadFailed("error=${error.message}, waterfall=${error.waterfall}")
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            Logger.info("tag_appOpenAd", "onAdDisplayed maxAd=$maxAd")
            callback.onAdDisplayed(maxAd.toString())
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            Logger.warn(
                "tag_appOpenAd",
                "onAdDisplayFailed maxAd=$maxAd, error=${error.message}" +
                        ", waterfall=${error.waterfall}"
            )

            callback.onAdDisplayFailed(maxAd.toString(), "error=${error.message}" +
                    ", waterfall=${error.waterfall}")
        }

        override fun onAdHidden(maxAd: MaxAd) {
            Logger.info("tag_appOpenAd", "onAdHidden maxAd=$maxAd")
            callback.onAdHidden(maxAd.toString())
        }

        override fun onAdClicked(maxAd: MaxAd) {
            Logger.info("tag_appOpenAd", "onAdClicked maxAd=$maxAd")
            callback.onAdClick(maxAd.toString())
        }
    }
}
