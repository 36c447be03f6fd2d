/*
 * Disables the coin area, plays feedback and logs the tap, then asks the activity's room view
 * model to collect this room's coin. On success it logs the amount, shows the gain, refreshes
 * account data and reloads the room. On failure it logs the reason, makes the area clickable again
 * and toasts the message. All of these steps run on the activity's lifecycle scope and reach the
 * activity through its public members.
 */
package com.melvilia.ala.ui.room

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.common.ButtonFeedback
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.melvilia.ala.databinding.LayoutRoomInfoActivityBinding
import com.melvilia.ala.ui.pet.model.CoinInfo
import toast.ToastHelper

/**
 * Picks up the coins in the room being visited.
 */
class CoinClickAction(
    private val binding: LayoutRoomInfoActivityBinding,
    private val roomNumber: String?,
    private val activity: RoomInfoActivity,
    private val coinInfo: CoinInfo,
    private val isPetInRoom: Boolean?,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Disabled until the request ends, so a second tap cannot send another pickup.
        binding.collectCoinLayout.isClickable = false
        ButtonFeedback.playFeedback(view, false)
        StatisticsCenter.track("room_coin_pickup_click", mapOf("room_number" to roomNumber, "in_room" to isPetInRoom))
        // A null room number is sent as an empty string, while the statistics still record the
        // null.
        activity.roomViewModel.collectCoin(
            activity.lifecycleScope,
            roomNumber.orEmpty(),
            coinInfo.coinNumber,
            onSuccess = { result ->
                StatisticsCenter.track("room_coin_pickup_result", mapOf("room_number" to roomNumber, "amount" to result.number, "success" to 1))
                activity.showCoinIncreaseTips(result.number)
                AccountInfo.refreshAccountData()
                activity.roomViewModel.loadRoomInfo()
            },
            onError = { errorInfo ->
                StatisticsCenter.track("room_coin_pickup_result", mapOf("room_number" to roomNumber, "success" to 0, "reason" to errorInfo.toString()))
                binding.collectCoinLayout.isClickable = true
                ToastHelper.show(errorInfo.message)
            },
        )
    }
}
