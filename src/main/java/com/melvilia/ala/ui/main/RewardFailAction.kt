/*
 * Failure callback for a prop's rewarded ad: it shows a not-enough-coins toast and opens the coin
 * screen.
 */
package com.melvilia.ala.ui.main

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.PropInfo
import toast.ToastHelper

class RewardFailAction(private val activity: MyPetRoomActivity, private val propInfo: PropInfo?) : (ApiErrorInfo) -> Unit {

    // No ad for the prop: the coins it costs can still be bought.
    override fun invoke(errorInfo: ApiErrorInfo) {
        ToastHelper.show(com.melvilia.ala.R.string.toast_coin_not_enough)
        // A null prop passes a null price.
        activity.openCoinAcquire(propInfo?.price)
    }
}
