/*
 * Success callback with ad info: it shows a rewarded ad for the prop placement and tags the prop's
 * number.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.ad.AdInfo
import com.melvilia.ala.ui.pet.model.PropInfo
import enums.AdPlacement
import reward.RewardedAdHelper

class RewardPropAction(private val activity: MyPetRoomActivity, private val propInfo: PropInfo?) : (AdInfo) -> Unit {

    // Too few coins for the prop: a rewarded ad earns it instead. The reward is checked when the
    // ad reports back to the room.
    override fun invoke(adInfo: AdInfo) {
        // A null propInfo passes a null prop number; the task number comes from the ad info's
        // task.
        RewardedAdHelper.showAd(AdPlacement.Prop, adInfo.adTask.taskNumber, "native_pet_prop", propInfo?.propNumber)
    }
}
