/*
 * Waits a fixed time, then reloads the room.
 */
package com.melvilia.ala.ui.main

import kotlinx.coroutines.delay

/**
 * Waits until the pet's next mode is due, then reloads the room to show it.
 */
class StationCountdown(private val countdownMs: Long, private val activity: MyPetRoomActivity) {

    suspend fun run() {
        // A zero or negative countdown does not wait. Cancelling while waiting skips the reload.
        delay(countdownMs)
        activity.mainViewModel.getRoomInfo()
    }
}
