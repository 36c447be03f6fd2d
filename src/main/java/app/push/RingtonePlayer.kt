/*
 * Plays the default system sound for a RingtoneManager type through one shared MediaPlayer, and
 * stays silent when the ringer is not in normal mode unless ignoreSilent is set. playRing calls
 * stopRing first, so at most one player is held. When a non-looping sound finishes, stopRing runs
 * again and releases it.
 */
package app.push

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import app.foundation.getApplication
import app.logging.Logger

object RingtonePlayer {
    private val context: Context
        get() = getApplication().applicationContext

    private var player: MediaPlayer? = null

    private fun isRingerModeNormal(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    fun playRing(
        looping: Boolean = false,
        ignoreSilent: Boolean = false,
        usageType: Int = RingtoneManager.TYPE_NOTIFICATION
    ) {
        // This runs before the silent-mode check, so a call that ends up silent still stops any
        // sound already playing.
        stopRing()
        // For example, in vibrate mode with ignoreSilent false, the method returns and nothing
        // plays.
        if (!isRingerModeNormal() && !ignoreSilent) {
            return
        }
        try {
            val notification = RingtoneManager.getDefaultUri(usageType)
            // If any step inside apply throws, player is not assigned and stays null from the
            // earlier stopRing.
            player = MediaPlayer().apply {
                setDataSource(context, notification)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .build()
                )
                isLooping = looping
                // MediaPlayer does not report completion while isLooping is true, so a looping
                // sound plays until stopRing is called.
                setOnCompletionListener { onRingFinished(it) }
                prepare()
                start()
            }
        } catch (e: Exception) {
            Logger.error("tag", "playRing fail", e)
        }
    }

    private fun onRingFinished(ringtonePlayer: MediaPlayer) {
        stopRing()
    }

    /**
     * Does nothing when player is null, and player is cleared only if stop and release both return
     * without throwing.
     */
    fun stopRing() {
        try {
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
            Logger.error("tag", "stopRing fail", e)
        }
    }
}
