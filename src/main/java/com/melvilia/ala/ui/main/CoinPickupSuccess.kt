package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.pet.model.PickupCoinResult
import com.aldavia.boba.log.statistics.StatisticsCenter

class CoinPickupSuccess(private val roomNumber: String, private val activity: MyPetRoomActivity, private val isBoost: Boolean?) : (PickupCoinResult) -> Unit {

    fun onSuccess(result: PickupCoinResult) {
        // The wallet and coin state update before the effect plays. The pickup and acquired counts
        // both take result.number.
        StatisticsCenter.track("room_coin_pickup_result", mapOf("room_number" to roomNumber, "amount" to result.number, "success" to 1))
        activity.updateWalletCoin(result.wallet.coin)
        activity.refreshCoinState()
        activity.playCoinPickupEffect(roomNumber, isBoost, result.coin)
        activity.updateCoinPickupCount(result.number)
        activity.updateCoinAcquiredCount(result.number)
    }

    override fun invoke(result: PickupCoinResult) {
        onSuccess(result)
    }
}
