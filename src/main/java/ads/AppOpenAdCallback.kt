/*
 * App open ad lifecycle events; every method defaults to a no-op, so implementers override only
 * those they need.
 */
package ads

interface AppOpenAdCallback {
    fun onAdLoadFailed(msg: String) = Unit
    fun onAdLoaded() = Unit
    fun onAdShowRequested() = Unit
    fun onAdDisplayFailed(adInfo: String, msg: String) = Unit
    fun onAdDisplayed(adInfo: String) = Unit
    fun onAdHidden(adInfo: String) = Unit
    fun onAdClick(adInfo: String) = Unit
}
