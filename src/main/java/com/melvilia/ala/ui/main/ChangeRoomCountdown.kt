/*
 * Counts down to the pet's return, one step per second, then asks the room to load again.
 */
package com.melvilia.ala.ui.main

import app.common2.ResourceUtils
import app.common2.TimeFormatter
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import kotlinx.coroutines.delay

/**
 * Shows the time until the pet goes back to the other room, then reloads the room.
 */
class ChangeRoomCountdown(
    private val countdownMs: Long,
    private val binding: LayoutMyPetRoomActivityBinding,
    private val activity: MyPetRoomActivity,
) {

    suspend fun run() {
        var rest = countdownMs
        // With countdownMs 2500 the text shows 2500, 1500 and 500 ms left, then rest reaches -500
        // and the loop ends. A partial last second still waits a full second.
        while (rest > 0) {
            binding.tvStationInfo.text = ResourceUtils.getString(R.string.text_return_count_down, TimeFormatter.formatTime(rest))
            delay(1000)
            rest -= 1000
        }
        // The loop exits before it ever writes zero, so the zero text is set here.
        binding.tvStationInfo.text = ResourceUtils.getString(R.string.text_return_count_down, TimeFormatter.formatTime(0L))
        // If the coroutine is cancelled during delay, it stops there and this reload never runs.
        activity.mainViewModel.getRoomInfo()
    }
}
