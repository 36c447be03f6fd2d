/*
 * Observer interface for player state, media, progress, video size and buffering changes. Each
 * callback receives the MediaPlayer2 that raised it, and every method defaults to a no-op.
 */
package app.player

import com.melnolia.player.MediaInfo

interface PlayerListener {

    fun onStateChanged(player: MediaPlayer2, state: PlaybackState) {}

    fun onMediaChanged(player: MediaPlayer2, mediaInfo: MediaInfo, duration: Long) {}

    fun onProgress(
        player: MediaPlayer2,
        mediaInfo: MediaInfo,
        position: Long,
        duration: Long
    ) {
    }

    /**
     * Variant of onStateChanged that also carries the what and extra codes and the native log
     * text, the same trio that PlaybackListener.onError receives.
     */
    fun onStateChangedWithLog(
        player: MediaPlayer2,
        state: PlaybackState,
        what: Int,
        extra: Int,
        nativeLog: String
    ) {

    }

    fun onVideoSizeChanged(player: MediaPlayer2, width: Int, height: Int) {}

    fun onBufferingChanged(player: MediaPlayer2, percent: Int, totalDuration: Int) {}
}
