package com.melvilia.ala.ui.pet.dialog

import com.melvilia.ala.R
import kotlinx.coroutines.delay
import app.common2.ResourceUtils
import app.common2.TimeFormatter

class AcquireCoinDialogFragment : DialogSizeHelper {
    private suspend fun runCoolingCountdown(durationMs: Long) {
        var timeMs = durationMs
        while (timeMs > 0L) {
            binding.adVideoGetText.text = ResourceUtils.getString(
                R.string.text_get_cooling_time2,
                TimeFormatter.formatTimeCompact(timeMs)
            )
            delay(1000)
            // Clamped so 2500 shows 2500, 1500, 500, then stops at 0, never negative.
            timeMs = (timeMs - 1000L).coerceAtLeast(0L)
        }

        // The loop exits before ever showing zero, so the final zero is rendered here before
        // onCoolingFinished.
        binding.adVideoGetText.text = ResourceUtils.getString(
            R.string.text_get_cooling_time2,
            TimeFormatter.formatTimeCompact(0L)
        )
        onCoolingFinished()
    }
}
