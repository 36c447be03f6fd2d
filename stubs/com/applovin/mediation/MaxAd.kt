// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): an ad, a load or display error, a reward.
package com.applovin.mediation

class MaxAd

class MaxError(val message: String) {
    /** The mediation networks tried: none here. */
    val waterfall: String? = null

    override fun toString() = "MaxError(message=$message)"
}

class MaxReward
