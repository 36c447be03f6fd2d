// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): the ad listeners.
package com.applovin.mediation

interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(maxAd: MaxAd)
    fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError)
    fun onAdHidden(maxAd: MaxAd)
    fun onAdClicked(maxAd: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward)
}
