/*
 * Handles rewarded-ad events: only rewards with the Egg placement call checkUserRewarded on the
 * web interface, and all other placements are ignored.
 */
package com.melvilia.ala.ui.h5

import reward.UserRewardedEvent
import enums.AdPlacement

internal class EggRewardHandler(private val jsWebInterface: JsWebInterface) : (UserRewardedEvent) -> Unit {
    override fun invoke(e: UserRewardedEvent) {
        if (e.placement == AdPlacement.Egg) {
            jsWebInterface.checkUserRewarded()
        }
    }
}
