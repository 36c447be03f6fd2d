/*
 * Handles a tap on the collect-coin area. It first blocks further taps and plays feedback. For a
 * fake coin it only refreshes the room info. Otherwise it logs the pickup and asks the view model
 * to collect the coin, passing success and error callbacks. CoinPickupError makes the area
 * clickable again on failure.
 */
package com.melvilia.ala.ui.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.melvilia.ala.ui.pet.model.CoinInfo
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.common.ButtonFeedback

class CoinPickupClick(private val binding: LayoutMyPetRoomActivityBinding, private val coinInfo: CoinInfo, private val activity: MyPetRoomActivity, private val roomNumber: String, private val isBoost: Boolean?) : (View) -> Unit {

    fun onClick(view: View) {
        // The area is disabled first so repeated taps cannot send duplicate collect requests while
        // one is pending.
        binding.collectCoinLayout.isClickable = false
        ButtonFeedback.playFeedback(view, false)
        if (coinInfo.fake) {
            activity.mainViewModel.getRoomInfo()
        } else {
            StatisticsCenter.track("room_coin_pickup_click", mapOf("room_number" to roomNumber))
            activity.mainViewModel.collectCoin(
                activity.lifecycleScope,
                roomNumber,
                coinInfo.coinNumber,
                CoinPickupSuccess(roomNumber, activity, isBoost),
                CoinPickupError(roomNumber, binding)
            )
        }
    }

    /**
     * Lets an instance be passed wherever a (View) -> Unit click handler is expected.
     */
    override fun invoke(view: View) {
        onClick(view)
    }
}
