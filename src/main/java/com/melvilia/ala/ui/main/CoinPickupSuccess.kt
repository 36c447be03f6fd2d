/*
 * Success callback for a coin pickup. It logs the amount, updates the wallet coin text and
 * refreshes the room info. Then it redraws the room coin view with the returned coin state and
 * shows both the increase tip and the reminder for that amount.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.pet.model.PickupCoinResult
import com.aldavia.boba.log.statistics.StatisticsCenter

class CoinPickupSuccess(private val roomNumber: String, private val activity: MyPetRoomActivity, private val isBoost: Boolean?) : (PickupCoinResult) -> Unit {

    fun onSuccess(result: PickupCoinResult) {
        StatisticsCenter.track("room_coin_pickup_result", mapOf("room_number" to roomNumber, "amount" to result.number, "success" to 1))
        activity.updateCoinText(result.wallet.coin)
        activity.mainViewModel.getRoomInfo()
        activity.updateRoomCoinView(roomNumber, isBoost, result.coin)
        activity.showCoinIncreaseTips(result.number)
        activity.showCoinIncreaseReminder(result.number)
    }

    override fun invoke(result: PickupCoinResult) {
        onSuccess(result)
    }
}
