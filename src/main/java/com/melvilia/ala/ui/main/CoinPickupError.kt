/*
 * Error callback for a coin pickup. It logs a failed result with the error text, makes the
 * collect-coin area clickable again so the user can retry, and shows the error message as a toast.
 */
package com.melvilia.ala.ui.main

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import toast.ToastHelper

class CoinPickupError(private val roomNumber: String, private val binding: LayoutMyPetRoomActivityBinding) : (ApiErrorInfo) -> Unit {

    fun onError(errorInfo: ApiErrorInfo) {
        StatisticsCenter.track("room_coin_pickup_result", mapOf("room_number" to roomNumber, "success" to 0, "reason" to errorInfo.toString()))
        binding.collectCoinLayout.isClickable = true
        ToastHelper.show(errorInfo.message)
    }

    override fun invoke(errorInfo: ApiErrorInfo) {
        onError(errorInfo)
    }
}
