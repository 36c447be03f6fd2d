/*
 * Callback interface for a MediaPlayer2's prepare, start and error events; each method has an
 * empty default body, so implementers override only what they need.
 */
package app.player

import com.melnolia.player.MediaInfo

interface PlaybackListener {

    fun onPrepared(
        player: MediaPlayer2, mediaInfo: MediaInfo
    ) {
    }

    fun onStarted(
        player: MediaPlayer2, mediaInfo: MediaInfo
    ) {
    }

    fun onError(
        player: MediaPlayer2,
        mediaInfo: MediaInfo,
        what: Int,
        extra: Int,
        nativeLog: String
    ) {
    }
}
