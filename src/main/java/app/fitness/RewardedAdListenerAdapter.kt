/*
 * Implements every MaxRewardedAdListener callback as a no-op, so a subclass overrides only the
 * events it handles. The two rewarded-video start and complete methods are declared open here
 * without override and are marked deprecated.
 */
package app.fitness

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * 允许按需重写
 */
abstract class RewardedAdListenerAdapter : MaxRewardedAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayed(maxAd: MaxAd) {}

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {}

    override fun onAdHidden(maxAd: MaxAd) {}

    override fun onAdClicked(maxAd: MaxAd) {}

    @Deprecated("Deprecated in Java", ReplaceWith("Unit"))
    open fun onRewardedVideoStarted(maxAd: MaxAd) {}

    @Deprecated("Deprecated in Java", ReplaceWith("Unit"))
    open fun onRewardedVideoCompleted(maxAd: MaxAd) {}

    /**
     * Empty by default, so a subclass that grants rewards must override this.
     */
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {}
}
