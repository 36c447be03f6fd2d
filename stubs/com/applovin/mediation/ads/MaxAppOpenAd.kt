// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): an app-open ad; every load reports no fill.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxAppOpenAd(private val adUnitId: String, context: Context) {
    private var listener: MaxAdListener? = null

    val isReady: Boolean get() = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError("No fill")) }
    }

    fun showAd(placement: String?, customData: String?) {
        listener?.onAdDisplayFailed(MaxAd(), MaxError("Ad not ready"))
    }
}
