/*
 * Wraps one IjkMediaPlayer behind MediaPlayer2 and turns its native callbacks into PlaybackState
 * changes, which are sent to two listener lists: media listeners for prepare events and player
 * listeners for state, progress and info events. Callers set a data source, then prepare; the
 * prepared callback then starts or pauses playback, depending on the flags that resume and pause
 * have recorded. Audio focus is requested on each resume and given up on pause, stop, completion
 * and errors. While playing, a main-looper timer reports progress. Released native players go into
 * a shared queue and are freed one at a time on one background thread.
 */
package app.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Surface

import androidx.annotation.WorkerThread
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

import app.foundation.getApplication
import app.logging.Logger
import app.storage.media.MediaCacheManager

import com.melnolia.player.MediaInfo
import com.melnolia.player.view.TextureRenderView

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class MediaPlayerImpl : MediaPlayer2,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
    AudioManager.OnAudioFocusChangeListener, IMediaPlayer.OnInfoListener,
    IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener,
    TextureRenderView.TextureRenderListener,
    IMediaPlayer.OnNativeLogListener {

    companion object {
        private const val TAG = "tag_media_player"

        /**
         * Players waiting to be freed on the release thread, shared by every instance; they are
         * taken from the front, one per handler message.
         */
        private val releasingPlayers = CopyOnWriteArrayList<IjkMediaPlayer?>()
        private val releaseThread: HandlerThread = HandlerThread("thread-release-player}")
        /**
         * Created on first use by HandlerFactory, which also starts releaseThread; lazy's default
         * locking means the thread is started once.
         */
        private val releaseHandler: Handler by lazy(HandlerFactory)
    }

    private var player: IjkMediaPlayer? = null
    private var renderView: TextureRenderView? = null
    /**
     * Can be false while renderView is still set, since resetPlayer clears it. prepareFrom uses
     * that case to rebuild and reattach the view's surface.
     */
    private var hasRenderView = false
    private var mediaInfo: MediaInfo? = null
    private var prepared = false
    /**
     * Position reported by getPosition until the player is prepared; prepareFrom sets it to the
     * requested start position, or 0.
     */
    private var savedPosition: Long = 0
    /**
     * False between MEDIA_INFO_BUFFERING_START and _END; resume uses it to choose Buffering
     * instead of Started.
     */
    private var bufferReady = true
    /**
     * Play intent recorded by resume, including before preparation finishes, so the prepared
     * callback can start playback.
     */
    private var wantsPlay = false
    /**
     * Set by pause; in the prepared callback it outranks any play request.
     */
    private var pauseRequested = false
    private var videoRenderStarted = false
    private var firstFrameRendered = false
    private var pausedByUser = false
    private var state = PlaybackState.Default

    private val mediaListeners = CopyOnWriteArrayList<PlaybackListener>()
    private val playerListeners = CopyOnWriteArrayList<PlayerListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var progressTimerRunning = false
    /**
     * Runs on the main looper: the first tick comes 100 ms after the start, then one every 500 ms
     * while progressTimerRunning stays true. Once playback has completed, it reports duration as
     * the position and stops itself.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            val position = getPosition()
            val duration = getDuration()
            if (state == PlaybackState.Completed) {
                notifyProgressChanged(duration, duration)
                stopProgressTimer()
            } else {
                notifyProgressChanged(position, duration)
            }
            if (progressTimerRunning) {
                mainHandler.postDelayed(this, 500L)
            }
        }
    }

    private var audioFocusRequest: AudioFocusRequestCompat? = null

    /**
     * Warning-level native log lines collected since the last resetFlags; they are attached to
     * error notifications.
     */
    private var nativeLog = ""

    init {
        // A native player exists from construction, so setDataSource and the setters work right
        // away.
        ensurePlayer()
    }

    override fun isRenderingStarted(): Boolean = videoRenderStarted
    override fun isFirstFrameRendered(): Boolean = firstFrameRendered
    override fun getMediaInfo(): MediaInfo? = mediaInfo
    override fun getCurrentState(): PlaybackState = state
    override fun isPausedByUser(): Boolean = pausedByUser
    override fun isPrepared(): Boolean = prepared

    /**
     * Adding a listener that is already registered does nothing, so each listener is called at
     * most once per event.
     */
    override fun addMediaListener(listener: PlaybackListener) {
        if (!mediaListeners.contains(listener)) {
            mediaListeners.add(listener)
        }
    }

    override fun removeMediaListener(listener: PlaybackListener) {
        mediaListeners.remove(listener)
    }

    override fun clearMediaListeners() {
        mediaListeners.clear()
    }

    override fun addPlayerListener(listener: PlayerListener) {
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener)
        }
    }

    override fun removePlayerListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    override fun clearPlayerListeners() {
        playerListeners.clear()
    }

    /**
     * Returns 0 until the prepared callback has fired, even if the native player exists.
     */
    override fun getDuration(): Long {
        val p = player
        return if (p != null && prepared) p.duration else 0L
    }

    /**
     * Before preparation this returns the saved start position; after completion it returns the
     * duration, so the UI shows the end and not a slightly earlier native position.
     */
    override fun getPosition(): Long {
        val p = player
        return if (p != null && prepared) {
            if (state == PlaybackState.Completed) p.duration else p.currentPosition
        } else savedPosition
    }

    override fun getSpeed(): Float {
        val p = player
        return if (p != null) p.getSpeed(0F) else 0F
    }

    override fun isLooping(): Boolean {
        val p = player
        return if (p != null) p.isLooping else false
    }

    /**
     * Errors count as idle together with the never-started, stopped and released states.
     */
    override fun isIdle(): Boolean {
        return state == PlaybackState.Default || state == PlaybackState.Stopped
                || state == PlaybackState.Released || state == PlaybackState.Error
    }

    override fun prepare() {
        prepareFrom(true, null)
    }

    /**
     * Must come before prepare or prepareFrom, because stop, release and errors clear mediaInfo
     * and prepareFrom then fails straight into the Error state. If the player was released,
     * ensurePlayer creates a new one.
     */
    override fun setDataSource(mediaInfo: MediaInfo) {
        Logger.debug(TAG, "setDataSource: mediaInfo=$mediaInfo")
        this.mediaInfo = mediaInfo
        setState(PlaybackState.Default)
        val p = ensurePlayer()
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15728640L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L)
        // Audio-only media skips video decoding
        p.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "vn",
            if (mediaInfo.mediaType == MediaType.Audio) 1L else 0L
        )
        if (isHttpUrl(mediaInfo.contentUrl)) {
            // Remote streams are played through ijkio's cache so fetched data is kept on disk
            val contentUrl = mediaInfo.contentUrl
            val cacheManager = MediaCacheManager
            // The cache data and map paths come from MediaCacheManager for this URL;
            // removeCacheFile deletes the same files after an error.
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", cacheManager.getTempFile(contentUrl).path)
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", cacheManager.getMapFile(contentUrl).path)
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1L)
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1L)
            p.setDataSource(getAppContext(), Uri.parse("ijkio:cache:ffio:$contentUrl"))
        } else {
            p.setDataSource(getAppContext(), Uri.parse(mediaInfo.contentUrl))
        }
    }

    override fun setSpeed(speed: Float) {
        Logger.debug(TAG, "setSpeed: speed=$speed, mediaInfo=$mediaInfo")
        player?.setSpeed(speed)
    }

    override fun setLooping(isLooping: Boolean) {
        Logger.debug(TAG, "setLooping: isLooping=$isLooping, mediaInfo=$mediaInfo")
        player?.setLooping(isLooping)
    }

    override fun setVolume(left: Float, right: Float) {
        Logger.debug(TAG, "setVolume: leftVolume=$left, rightVolume=$right")
        player?.setVolume(left, right)
    }

    /**
     * Requests are ignored when the current native position is less than 500 ms from the target.
     * For example, at 10,000 ms a seek to 10,400 is dropped, but a seek to 10,600 goes through.
     * Progress is pushed at once only when prepared, so the UI jumps to the target without waiting
     * for the next timer tick.
     */
    override fun seekTo(position: Long) {
        Logger.debug(TAG, "seekTo: newPosition=$position, mediaInfo=$mediaInfo")
        val p = player ?: return
        val currentPosition = p.currentPosition
        if (abs(currentPosition - position) < 500L) return
        p.seekTo(position)
        if (prepared) {
            notifyProgressChanged(position, getDuration())
        }
    }

    /**
     * The surface is detached from the player and the old view's listener is removed before the
     * new view is hooked up. The new surface is attached later, in onSurfaceTextureAvailable.
     */
    override fun setRenderView(renderView: TextureRenderView?) {
        val p = player
        val w = p?.videoWidth ?: 0
        val h = p?.videoHeight ?: 0
        val sarNum = p?.videoSarNum ?: 0
        val sarDen = p?.videoSarDen ?: 0
        Logger.debug(TAG, "setTextureRenderView: renderView=$renderView, videoWidth=$w, videoHeight=$h")
        p?.setSurface(null)
        this.renderView?.textureRenderListener = null
        this.renderView = renderView
        hasRenderView = renderView != null
        renderView?.textureRenderListener = this
        // If the video size is already known, the size callback is replayed so the new view gets
        // its aspect ratio right away.
        if (p != null && w != 0 && h != 0) {
            onVideoSizeChanged(p, w, h, sarNum, sarDen)
        }
    }

    /**
     * A missing data source or player leads straight to releaseAfterError and the Error state.
     * Otherwise flags and timer are reset, listeners hear Preparing, and prepareAsync runs. With
     * start-on-prepared off, the prepared callback decides whether to play or pause.
     */
    override fun prepareFrom(wantsPlay: Boolean, position: Long?) {
        Logger.debug(TAG, "prepare start: mediaInfo=$mediaInfo, position=$position")

        val imi = mediaInfo
        val ip = player
        if (imi == null || ip == null) return releaseAfterError()

        resetRenderView()
        // Clears wantsPlay, so the field read in the prepared callback is true only if resume was
        // called after this point.
        resetFlags()
        stopProgressTimer()
        savedPosition = position ?: 0L

        setState(PlaybackState.Preparing)
        notifyPrepareStart(imi)

        ip.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L)
        ip.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "seek-at-start", position ?: 0L)
        ip.setOnPreparedListener { _ ->
            Logger.debug(TAG, "prepare success: mediaInfo=$imi")
            prepared = true

            setState(PlaybackState.Prepared)
            notifyPrepared(imi)

            // A pause request wins. Next comes the caller's wantsPlay or a later resume. Without
            // either, playback stays paused and keeps the current pausedByUser value.
            when {
                pauseRequested -> pause(pausedByUser)
                wantsPlay || this.wantsPlay -> resume()
                else -> pause(pausedByUser)
            }
        }
        ip.prepareAsync()
    }

    /**
     * Before preparation this only records the intent to play and returns; the prepared callback
     * calls resume again.
     */
    override fun resume() {
        Logger.debug(TAG, "resume: mediaInfo=$mediaInfo")
        if (!prepared) {
            wantsPlay = true
            pauseRequested = false
            setState(PlaybackState.Preparing)
            return
        }

        // If audio focus is denied, the player is paused without changing whether the pause counts
        // as a user pause.
        if (!requestAudioFocus()) {
            return pause(pausedByUser)
        }

        player?.start()

        wantsPlay = true
        pauseRequested = false
        pausedByUser = false
        startProgressTimer()
        // If the player is still buffering, the state becomes Buffering; the BUFFERING_END info
        // calls resume again, which then reaches Started.
        if (bufferReady) {
            setState(PlaybackState.Started)
        } else {
            setState(PlaybackState.Buffering)
        }
    }

    override fun stop() {
        Logger.debug(TAG, "stop: mediaInfo=$mediaInfo")
        player?.stop()
        // Passing true also drops the cached focus request, so the next resume builds a new one.
        abandonAudioFocus(true)
        setState(PlaybackState.Stopped)

        stopProgressTimer()
        resetFlags()
        // With mediaInfo cleared, setDataSource must be called again before the next prepare.
        mediaInfo = null
    }

    override fun pause(byUser: Boolean) {
        Logger.debug(TAG, "pause: byUser=$byUser, mediaInfo=$mediaInfo")
        player?.pause()
        // Focus is given up but the request object is kept for the next resume.
        abandonAudioFocus()
        setState(PlaybackState.Paused)

        wantsPlay = false
        pauseRequested = true
        pausedByUser = byUser
        stopProgressTimer()
    }

    override fun release(async: Boolean) {
        Logger.debug(TAG, "release: async=$async, mediaInfo=$mediaInfo")
        // Pausing first stops the timer and gives up focus through pause's own path.
        if (state.isRunningState()) pause(false)
        // In async mode the native release happens later on the release thread. In sync mode it
        // runs on the calling thread. Either way this instance drops its reference at once, and
        // the setters that use player?. do nothing until setDataSource creates a new player.
        if (async) PlayerReleaser.enqueueRelease(player) else player?.let {
            PlayerReleaser.releasePlayer(it)
        }
        player = null
        IjkMediaPlayer.removeOnNativeLogListener(this)
        renderView?.textureRenderListener = null
        renderView = null
        hasRenderView = false
        abandonAudioFocus(true)
        setState(PlaybackState.Released)
        stopProgressTimer()
        resetFlags()
        mediaInfo = null
    }

    private fun setState(newState: PlaybackState) {
        // Listeners are notified only when the state actually changes.
        if (state == newState) return
        state = newState
        notifyStateChanged()
    }

    private fun releaseAfterError() {

        resetPlayer()
        // This runs before mediaInfo is cleared, because it needs the URL to find the cache files.
        removeCacheFile(mediaInfo)

        setState(PlaybackState.Error)

        abandonAudioFocus(true)
        stopProgressTimer()

        resetFlags()
        mediaInfo = null
    }

    /**
     * Listeners and the native log hook are registered once for each new native player; the
     * prepared listener is set on every prepareFrom.
     */
    private fun ensurePlayer(): IjkMediaPlayer {
        var p = player
        if (p == null) {
            p = IjkMediaPlayer()
            player = p

            p.setScreenOnWhilePlaying(false)
            p.setOnCompletionListener(this)
            p.setOnErrorListener(this)
            p.setOnInfoListener(this)
            p.setOnBufferingUpdateListener(this)
            p.setOnVideoSizeChangedListener(this)
            IjkMediaPlayer.addOnNativeLogListener(this)
        }
        return p
    }

    private fun getAppContext() = getApplication().applicationContext
    private fun getAudioManager() = getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Built on first use and cached until abandonAudioFocus(true) clears it.
     */
    private fun getAudioFocusRequest(): AudioFocusRequestCompat {
        var f = audioFocusRequest
        if (f == null) {
            val att = AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_UNKNOWN)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
            f = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setWillPauseWhenDucked(false)
                .setAudioAttributes(att)
                .setOnAudioFocusChangeListener(this)
                .build()
            audioFocusRequest = f
        }
        return f
    }

    /**
     * Null or blank input gives false.
     */
    private fun isHttpUrl(s: String?): Boolean {
        if (s.isNullOrBlank()) return false
        return s.startsWith("http://") || s.startsWith("https://")
    }

    private fun notifyPlayerError(what: Int, extra: Int, log: String?) {
        Logger.debug(
            TAG,
            "notifyOnPlayerError: state=$state, what=$what, extra=$extra, nativeLog=$log"
        )
        // A null log is passed on as an empty string.
        playerListeners.forEach { it.onStateChangedWithLog(this, state, what, extra, log.orEmpty()) }
    }

    private fun notifyPlayerInfo(what: Int, extra: Int) {
        Logger.debug(TAG, "notifyOnPlayerInfoReceived: what=$what, extra=$extra")
        playerListeners.forEach { it.onVideoSizeChanged(this, what, extra) }
    }

    private fun notifyStateChanged() {
        Logger.verbose(TAG, "notifyOnPlayerStateChanged: state=$state")
        playerListeners.forEach { it.onStateChanged(this, state) }
    }

    private fun notifyPrepareError(mi: MediaInfo, what: Int, extra: Int, log: String?) {
        mediaListeners.forEach { it.onError(this, mi, what, extra, log.orEmpty()) }
    }

    private fun notifyPrepareStart(mi: MediaInfo) {
        mediaListeners.forEach { it.onStarted(this, mi) }
    }

    private fun notifyPrepared(mi: MediaInfo) {
        mediaListeners.forEach { it.onPrepared(this, mi) }
    }

    private fun notifyProgressChanged(position: Long, duration: Long) {
        Logger.verbose(
            TAG,
            "notifyOnProgressChanged: position=$position, duration=$duration, mediaInfo=$mediaInfo"
        )
        val p = player
        val mi = mediaInfo
        // Skipped once stop, release or an error has cleared mediaInfo or the player, so no
        // progress arrives for media that is gone.
        if (p != null && mi != null) {
            playerListeners.forEach { it.onProgress(this, mi, position, duration) }
        }
    }

    private fun notifyVideoSizeChanged(width: Int, height: Int) {
        playerListeners.forEach { it.onBufferingChanged(this, width, height) }
    }

    private fun removeCacheFile(mi: MediaInfo?) {
        if (mi == null || !isHttpUrl(mi.contentUrl)) return
        Logger.info(TAG, "remove cache file: url=${mi.contentUrl}")
        MediaCacheManager.deleteCachedFiles(mi.contentUrl)
    }

    private fun requestAudioFocus(): Boolean {
        // getAudioFocusRequest fills audioFocusRequest, so the elvis fallback below returns false
        // only if that cache is still empty.
        getAudioFocusRequest()
        val focus = audioFocusRequest ?: return false
        return AudioManagerCompat.requestAudioFocus(
            getAudioManager(), focus
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * If no request is cached, there is nothing to abandon and the method returns.
     */
    private fun abandonAudioFocus(manual: Boolean = false) {
        val focus = audioFocusRequest ?: return
        AudioManagerCompat.abandonAudioFocusRequest(getAudioManager(), focus)
        if (manual) audioFocusRequest = null
    }

    private fun resetPlayer() {
        player?.reset()
        hasRenderView = false
    }

    private fun resetFlags() {
        prepared = false
        wantsPlay = false
        pauseRequested = false
        pausedByUser = false
        bufferReady = true
        videoRenderStarted = false
        firstFrameRendered = false
        nativeLog = ""
    }

    /**
     * This runs only when a view is attached but hasRenderView was cleared by a reset. The view
     * gets a fresh surface and is attached again through setRenderView.
     */
    private fun resetRenderView() {
        val v = renderView
        if (v == null || hasRenderView) return
        v.recreateSurface()
        setRenderView(v)
    }

    private fun startProgressTimer() {
        // The guard keeps progressTask from being posted twice, which would double the tick rate.
        if (progressTimerRunning) return
        progressTimerRunning = true
        mainHandler.postDelayed(progressTask, 100L)
    }

    private fun stopProgressTimer() {
        if (!progressTimerRunning) return
        progressTimerRunning = false
        mainHandler.removeCallbacks(progressTask)
    }

    override fun onVideoSizeChanged(
        mp: IMediaPlayer,
        width: Int,
        height: Int,
        sarNum: Int,
        sarDen: Int
    ) {
        Logger.debug(TAG, "onVideoSizeChanged: width=$width, height=$height")
        // Width over height, for example 1920 / 1080 ≈ 1.78. The division is done in Float, so a
        // height of 0 gives a non-finite ratio instead of an exception.
        renderView?.setAspectRatio(width.toFloat() / height)
        notifyVideoSizeChanged(width, height)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.debug(TAG, "onSurfaceTextureAvailable: width=$width, height=$height")
        player?.setSurface(Surface(surface))
    }

    override fun onCompletion(mp: IMediaPlayer) {
        Logger.debug(TAG, "onCompletion: mediaInfo=$mediaInfo")
        wantsPlay = false
        pauseRequested = false
        setState(PlaybackState.Completed)
        // With false, the focus request stays cached for a later replay.
        abandonAudioFocus(false)
        stopProgressTimer()
        val d = getDuration()
        // The final tick reports position equal to duration, so listeners see the end even after
        // the timer has stopped.
        notifyProgressChanged(d, d)
    }

    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                firstFrameRendered = true
            }

            IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> {
                videoRenderStarted = true
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                bufferReady = false
                // The Buffering state is shown only when playback is wanted; a paused player keeps
                // its Paused state.
                if (wantsPlay) setState(PlaybackState.Buffering)
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                bufferReady = true
                // resume asks for audio focus again and moves the state to Started, because
                // bufferReady is now true.
                if (wantsPlay) resume()
            }
        }
        // Every info code goes to the player listeners, including codes not handled above.
        notifyPlayerInfo(what, extra)
        return true
    }

    override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        Logger.error(
            TAG,
            "onError: what=$what, extra=$extra, currentState=$state, mediaInfo=$mediaInfo"
        )
        notifyPlayerError(what, extra, nativeLog)
        val mi = mediaInfo
        // Media listeners hear of the error only when it comes during preparation. Player
        // listeners are always told, with the collected native log.
        if (state == PlaybackState.Preparing && mi != null) {
            notifyPrepareError(mi, what, extra, nativeLog)
        }
        releaseAfterError()
        return true
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // A temporary or permanent loss pauses playback, and the pause counts as a user pause
            // only if it already did. Focus change codes not listed here are ignored.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> pause(pausedByUser)

            AudioManager.AUDIOFOCUS_GAIN -> resume()
        }
    }

    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
        val cp = getPosition()
        val d = getDuration()
        Logger.verbose(
            TAG,
            "onBufferingUpdate: currentPosition=$cp, duration=$d, percent=$percent%"
        )
        val p = player
        val mi = mediaInfo
        if (p != null && mi != null) {
            // Turns the buffered percentage into a position in the media's time units. For
            // example, 40% of a duration of 200,000 gives 80,000.
            val bp = (percent / 100F * d).toLong()
            playerListeners.forEach { it.onMediaChanged(this, mi, bp) }
        }
    }

    override fun onNativeLog(level: Int, tag: String?, msg: String?) {
        // Only messages at warning level or higher, with both a tag and a message, are kept; they
        // build up until resetFlags clears them.
        if (level < Log.WARN || tag == null || msg == null) return
        nativeLog += "tag=$tag, msg=$msg"
        if (!msg.endsWith("\n")) nativeLog += "\n"
    }

    private object PlayerReleaser {
        private val handler by lazy { releaseHandler }

        fun enqueueRelease(player: IjkMediaPlayer?) {
            // A null player is ignored, so release(true) after an earlier release does nothing
            // here.
            player ?: return
            Logger.info(TAG, "releasePlayerAsync: player=$player")
            releasingPlayers.add(player)
            // One message is sent per enqueue. Extra messages find the queue empty, and
            // releaseNextPlayer then does nothing.
            handler.sendEmptyMessage(0)
        }

        @WorkerThread
        fun releaseNextPlayer() {
            // Takes the oldest queued player, so players are freed in the order they were
            // enqueued.
            val p = releasingPlayers.removeFirstOrNull()
            Logger.info(
                TAG,
                "release player start: player=$p, count=${releasingPlayers.size}"
            )
            if (p != null) releasePlayer(p, ReleaseAction)
        }

        /**
         * A failure during release is logged and not thrown. The finally block still runs the
         * callback, so one bad player does not stop the queue.
         */
        fun releasePlayer(player: IjkMediaPlayer, a: (() -> Unit)? = null) {
            try {
                player.release()
                Logger.info(TAG, "release player success: player=$player")
            } catch (e: Throwable) {
                Logger.warn(TAG, "release player fail", e)
            } finally {
                a?.invoke()
            }
        }

        /**
         * After each release, the next message is posted only while players remain, so the queue
         * is drained one player per message.
         */
        object ReleaseAction : Function0<Unit> {
            override fun invoke() {
                if (releasingPlayers.isNotEmpty()) {

                    handler.sendEmptyMessage(0)
                }
            }
        }
    }

    /**
     * Used as the lazy initializer for releaseHandler. It starts releaseThread and binds the
     * handler to its looper, so every release runs on that one thread.
     */
    private object HandlerFactory : Function0<HandlerFactory.ReleaseHandler> {
        override fun invoke(): ReleaseHandler {
            releaseThread.start()
            val lop = releaseThread.looper
            return ReleaseHandler(lop)
        }

        class ReleaseHandler(lop: Looper) : Handler(lop) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The only message code, 0, is the one PlayerReleaser sends. Any other code is
                    // ignored.
                    0 -> PlayerReleaser.releaseNextPlayer()
                }
            }
        }
    }
}
