// Stand-in for ijkplayer (not served here): plays through android.media.MediaPlayer; of the options only
// start-on-prepared and seek-at-start act, and the ijkio cache prefix is dropped from the source.
package tv.danmaku.ijk.media.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface

/**
 * Wraps one MediaPlayer and hands this object to every listener. On prepare it seeks, notifies,
 * then starts, and each start applies the speed kept here.
 */
class IjkMediaPlayer : IMediaPlayer {

    private val player = MediaPlayer()
    private val options = mutableMapOf<String, Long>()
    private var onPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var speed = 1f

    val duration: Long get() = player.duration.toLong()
    val currentPosition: Long get() = player.currentPosition.toLong()
    val videoWidth: Int get() = player.videoWidth
    val videoHeight: Int get() = player.videoHeight
    /**
     * Fixed at 1 here, as are the ratio values passed to size listeners; ijkplayer reports the
     * stream's sample aspect ratio.
     */
    val videoSarNum: Int get() = 1
    val videoSarDen: Int get() = 1
    val isLooping: Boolean get() = player.isLooping

    init {
        player.setOnPreparedListener {
            val seek = options["seek-at-start"] ?: 0L
            if (seek > 0) player.seekTo(seek.toInt())
            onPreparedListener?.onPrepared(this)
            if (options["start-on-prepared"] != 0L) start()
        }
    }

    fun setOption(category: Int, name: String, value: Long) {
        options[name] = value
    }

    /**
     * String options are dropped here, while ijkplayer hands them to its native player.
     */
    fun setOption(category: Int, name: String, value: String) {}

    fun setDataSource(context: Context, uri: Uri) {
        player.setDataSource(context, Uri.parse(uri.toString().removePrefix(CACHE_PREFIX)))
    }

    fun prepareAsync() = player.prepareAsync()

    fun start() {
        player.start()
        if (speed != 1f) player.playbackParams = player.playbackParams.setSpeed(speed)
    }

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun reset() = player.reset()

    fun release() = player.release()

    fun seekTo(msec: Long) = player.seekTo(msec.toInt())

    fun setSurface(surface: Surface?) = player.setSurface(surface)

    fun setSpeed(speed: Float) {
        this.speed = speed
        if (player.isPlaying) player.playbackParams = player.playbackParams.setSpeed(speed)
    }

    fun getSpeed(defaultSpeed: Float) = speed

    fun setLooping(looping: Boolean) {
        player.isLooping = looping
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) = player.setVolume(leftVolume, rightVolume)

    fun setScreenOnWhilePlaying(screenOn: Boolean) = player.setScreenOnWhilePlaying(screenOn)

    fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener) {
        onPreparedListener = listener
    }

    fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener) =
        player.setOnCompletionListener { listener.onCompletion(this) }

    fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener) =
        player.setOnErrorListener { _, what, extra -> listener.onError(this, what, extra) }

    fun setOnInfoListener(listener: IMediaPlayer.OnInfoListener) =
        player.setOnInfoListener { _, what, extra -> listener.onInfo(this, what, extra) }

    fun setOnBufferingUpdateListener(listener: IMediaPlayer.OnBufferingUpdateListener) =
        player.setOnBufferingUpdateListener { _, percent -> listener.onBufferingUpdate(this, percent) }

    fun setOnVideoSizeChangedListener(listener: IMediaPlayer.OnVideoSizeChangedListener) =
        player.setOnVideoSizeChangedListener { _, width, height -> listener.onVideoSizeChanged(this, width, height, 1, 1) }

    companion object {
        const val OPT_CATEGORY_FORMAT = 1
        const val OPT_CATEGORY_PLAYER = 4
        private const val CACHE_PREFIX = "ijkio:cache:ffio:"

        /** MediaPlayer writes no native log, so listeners never hear anything. */
        @JvmStatic
        fun addOnNativeLogListener(listener: IMediaPlayer.OnNativeLogListener) = Unit

        @JvmStatic
        fun removeOnNativeLogListener(listener: IMediaPlayer.OnNativeLogListener) = Unit
    }
}
