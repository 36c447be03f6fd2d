/*
 * Relays each callback of the one MaxRewardedAd to every registered listener, so several consumers
 * can share its events. Listeners are kept in registration order, and duplicates are skipped.
 * onAdHidden iterates over a copy, so a listener may add or remove listeners during that callback.
 * All other events iterate the live list.
 */
package reward

import app.fitness.RewardedAdListenerAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

object RewardedListenerHub : RewardedAdListenerAdapter() {
  private val listeners = mutableListOf<MaxRewardedAdListener>()

  /**
   * Re-adding a listener that is already registered has no effect, so it never receives the same
   * event twice.
   */
  fun addListener(listener: MaxRewardedAdListener) {
    if (listeners.contains(listener).not()) {
      listeners.add(listener)
    }
  }

  /**
   * Removing a listener that is not registered does nothing.
   */
  fun removeListener(listener: MaxRewardedAdListener) {
    listeners.remove(listener)
  }

  override fun onAdClicked(ad: MaxAd) {
    listeners.forEach { it.onAdClicked(ad) }
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    listeners.forEach { it.onAdDisplayFailed(ad, error) }
  }

  override fun onAdDisplayed(ad: MaxAd) {
    listeners.forEach { it.onAdDisplayed(ad) }
  }

  override fun onAdHidden(ad: MaxAd) {
    listeners.toList().forEach { it.onAdHidden(ad) }
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    listeners.forEach { it.onAdLoadFailed(adUnitId, error) }
  }

  override fun onAdLoaded(ad: MaxAd) {
    listeners.forEach { it.onAdLoaded(ad) }
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    listeners.forEach { it.onUserRewarded(ad, reward) }
  }
}
