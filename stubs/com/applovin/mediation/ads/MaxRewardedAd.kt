// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): a rewarded ad.
// A load fills only with an ad that a test has offered, else it reports no fill; a shown ad stays up until the test closes it.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(private val adUnitId: String) {
    /** The activity of the latest [getInstance] call for this ad unit. */
    var activity: Activity? = null
        private set
    private var listener: MaxRewardedAdListener? = null
    private var loaded: MaxAd? = null
    private var onScreen: MaxAd? = null

    val isReady: Boolean get() = loaded != null

    fun setListener(listener: MaxRewardedAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        if (loaded != null) return
        // The ad is taken when loadAd is called, so isReady is true before onAdLoaded is posted;
        // in the SDK it turns true only when the load completes.
        val ad = offered.removeFirstOrNull().also { loaded = it }
        Handler(Looper.getMainLooper()).post {
            if (ad == null) listener?.onAdLoadFailed(adUnitId, MaxError("No fill")) else listener?.onAdLoaded(ad)
        }
    }

    fun showAd(placement: String?, customData: String?) {
        val ad = loaded
        if (ad == null) {
            listener?.onAdDisplayFailed(MaxAd(), MaxError("Ad not ready"))
            return
        }
        loaded = null
        onScreen = ad
        showing = this
        listener?.onAdDisplayed(ad)
    }

    /** Test hook: the viewer closes the ad on screen, after watching it to the end ([rewarded]) or before. */
    fun close(rewarded: Boolean) {
        val ad = onScreen ?: return
        onScreen = null
        showing = null
        if (rewarded) listener?.onUserRewarded(ad, MaxReward())
        listener?.onAdHidden(ad)
    }

    companion object {
        private val instances = mutableMapOf<String, MaxRewardedAd>()

        /** Test hook (the app never sets it): the ads that the next loads fill, first offered first; with none a load reports no fill. */
        val offered = ArrayDeque<MaxAd>()

        /** Test hook: the ad on screen, until it is closed. */
        var showing: MaxRewardedAd? = null
            private set

        /** One ad per ad unit; each call points it at [activity]. */
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity) =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }.also { it.activity = activity }
    }
}
