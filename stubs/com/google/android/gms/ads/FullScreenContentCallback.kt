// Stand-in for Google Mobile Ads (play-services-ads, not served here): events of an ad shown full screen.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() = Unit
    open fun onAdDismissedFullScreenContent() = Unit
    open fun onAdFailedToShowFullScreenContent(adError: AdError) = Unit
    open fun onAdImpression() = Unit
    open fun onAdShowedFullScreenContent() = Unit
}
