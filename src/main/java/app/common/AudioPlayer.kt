/*
 * Plays a sound from a Uri through a new MediaPlayer on the music stream, following the app-wide
 * sound setting unless forced. Callers keep the returned player to stop it, and a player that
 * finishes releases itself.
 */
package app.common

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import app.foundation.getApplication
import app.logging.Logger
import i1.AppPrefs

object AudioPlayer {

    private val context: Context by lazy { getApplication().applicationContext }

    fun playAudio(uri: Uri, loop: Boolean = false, force: Boolean = false): MediaPlayer? {
        // With sound off and no force flag, no player is created and null comes back.
        if (!AppPrefs.isSoundOn && !force) {
            return null
        }
        return try {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(context, uri)
            val builder = AudioAttributes.Builder()
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setAudioAttributes(builder.build())
            mediaPlayer.isLooping = loop
            // A looping player never completes, so only stopAudio releases it.
            mediaPlayer.setOnCompletionListener { stopAudio(mediaPlayer) }
            // prepare() blocks until the source is ready, and any failure in this block returns
            // null.
            mediaPlayer.prepare()
            mediaPlayer.start()
            mediaPlayer
        } catch (e: Exception) {
            Logger.e("tag", "playAudio fail", e)
            null
        }
    }

    fun stopAudio(mediaPlayer: MediaPlayer?) {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
        } catch (e: Exception) {
            Logger.e("tag", "stopAudio fail", e)
        }
    }

}
