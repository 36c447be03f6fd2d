// Stand-in for ijkplayer (not served here): the player's listeners and info codes.
package tv.danmaku.ijk.media.player

/**
 * Declares only the listener types and four info codes; ijkplayer's IMediaPlayer also declares the
 * player methods, such as start and seekTo.
 */
interface IMediaPlayer {

    fun interface OnPreparedListener {
        fun onPrepared(mp: IMediaPlayer)
    }

    fun interface OnCompletionListener {
        fun onCompletion(mp: IMediaPlayer)
    }

    fun interface OnErrorListener {
        fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean
    }

    fun interface OnInfoListener {
        fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean
    }

    fun interface OnBufferingUpdateListener {
        fun onBufferingUpdate(mp: IMediaPlayer, percent: Int)
    }

    fun interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(mp: IMediaPlayer, width: Int, height: Int, sarNum: Int, sarDen: Int)
    }

    fun interface OnNativeLogListener {
        fun onNativeLog(level: Int, tag: String?, msg: String?)
    }

    companion object {
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3
        const val MEDIA_INFO_BUFFERING_START = 701
        const val MEDIA_INFO_BUFFERING_END = 702
        const val MEDIA_INFO_AUDIO_RENDERING_START = 10002
    }
}
