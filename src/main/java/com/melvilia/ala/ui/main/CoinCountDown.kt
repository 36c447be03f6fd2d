/*
 * Counts down a coin's remaining time in one-second steps, showing the formatted time only while
 * the coin is still generating, then refreshes the room info.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.pet.model.CoinInfo
import app.common2.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import enums.GenerationStatus

// Ticks the coin countdown once per second, then tells the coin handler it has finished
suspend fun CoroutineScope.coinCountDown(info: CoinInfo, activity: MyPetRoomActivity) {
    val timeTask = 1000L
    var time = 0L
    while(true) {
        // This is the time left at this tick. For example, countdownMs 2500 gives 2500, 1500, 500
        // and then -500, which ends the loop.
        val lastTime = info.countdownMs - timeTask * time
        if(info.generationStatus == GenerationStatus.Generating) {
            activity.binding.tvCollectCoin.text = TimeFormatter.formatTime(lastTime)
        }
        // The wait is skipped on the final tick, so the refresh runs as soon as time is up.
        if(lastTime > 0) {
            delay(timeTask)
        }
        time ++
        if(lastTime <= 0) {
            break
        }
    }
    activity.mainViewModel.getRoomInfo()
}
