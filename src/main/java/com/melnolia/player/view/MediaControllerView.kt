/*
 * A base view for playback controls that follows one MediaPlayer2 at a time and passes its events
 * to subclasses. Setting mediaPlayer moves the listener from the old player to the new one, then
 * calls onPlayerAttached, or onPlayerDetached when the new value is null. Attaching to or
 * detaching from the window adds or removes the listener again. Setting mediaInfo to a non-null
 * value calls onMediaInfoSet. The player callbacks are empty defaults that subclasses can
 * override.
 */
package com.melnolia.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import com.melnolia.player.MediaInfo
import app.player.MediaPlayer2
import app.player.PlaybackState
import app.player.PlayerListener

abstract class MediaControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PlayerListener {
    var mediaPlayer: MediaPlayer2? = null
        set(value) {
            // Unregister from the previous player first so it stops calling back into this view.
            field?.removePlayerListener(this)
            field = null

            field = value
            // onPlayerAttached returns Unit, which is non-null, so the elvis branch runs only when
            // value is null.
            value?.let {
                value.addPlayerListener(this)
                onPlayerAttached(it)
            } ?: onPlayerDetached()
        }

    open fun onPlayerAttached(player: MediaPlayer2) {}

    open fun onPlayerDetached() {}

    var mediaInfo: MediaInfo? = null
        set(value) {
            field = value
            // Setting null clears the field without calling any hook.
            value?.let { onMediaInfoSet(it) }
        }

    open fun onMediaInfoSet(mediaInfo: MediaInfo) {}

    override fun onProgress(player: MediaPlayer2, mediaInfo: MediaInfo, position: Long, duration: Long) {
    }

    override fun onStateChanged(player: MediaPlayer2, state: PlaybackState) {
    }

    override fun onMediaChanged(player: MediaPlayer2, mediaInfo: MediaInfo, reason: Long) {
    }

    override fun onBufferingChanged(player: MediaPlayer2, what: Int, extra: Int) {
    }

    fun seek(progress: Long) {
        // Does nothing when no player is set.
        mediaPlayer?.seekTo(progress)
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        mediaPlayer?.addPlayerListener(this)
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mediaPlayer?.removePlayerListener(this)
    }
}
