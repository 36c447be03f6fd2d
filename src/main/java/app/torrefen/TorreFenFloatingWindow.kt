/*
 * Keeps at most one looping video preview in a floating window, with its state held in singleton
 * fields. show first tears down any earlier preview, inflates the layout and sizes the render
 * container from the video's aspect ratio. It then creates and prepares a player and shows the
 * window. The object also listens to the player to toggle the play-state icon, and its click
 * handlers pause or resume, toggle sound, or close.
 */
package app.torrefen

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import com.garnera.base.utils.ext.getLayoutInflater
import com.garnera.base.utils.ext.setSize
import com.garnera.res.R
import com.melnolia.fwindow.FloatingWindow
import com.melnolia.player.MediaInfo
import com.melvilia.ala.databinding.LayoutTorreFenFloatingViewBinding
import app.common2.ResourceUtils
import app.foundation.getApplication
import app.player.MediaPlayer2
import app.player.MediaPlayerImpl
import app.player.PlaybackState
import app.player.PlayerListener
import app.player.isHaltedState

/**
 * The views are inflated from the application context, not an activity.
 */
@SuppressLint("StaticFieldLeak")
object TorreFenFloatingWindow: PlayerListener {

    private val context: Context get() = getApplication().applicationContext
    private var floatingWindow: FloatingWindow ? = null
    private var binding: LayoutTorreFenFloatingViewBinding ? = null
    private var player : MediaPlayerImpl ? = null

    override fun onStateChanged(player: MediaPlayer2, state: PlaybackState) {
        binding?.ivPlayState?.isVisible = state.isHaltedState()
    }

    /**
     * Can be called repeatedly, since each step is skipped once its field is null.
     */
    fun release() {
        player?.release(true)
        player = null

        floatingWindow?.dismiss()
        floatingWindow = null
        binding = null
    }

    fun show(mediaInfo: MediaInfo,
             continueFromPosition: Long? = null) {
        release()

        val binding = LayoutTorreFenFloatingViewBinding.inflate(context.getLayoutInflater())
        this.binding = binding

        val videoWidth = mediaInfo.width ?: 0
        val videoHeight = mediaInfo.height ?: 0
        // Width over height, with a missing or zero dimension falling back to 0.5625.
        val videoAspectRatio = if(videoWidth == 0 || videoHeight == 0) {
            0.5625f // default 9:16
        } else {
            videoWidth.toFloat() / videoHeight
        }

        val containerWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp_158)
        // A 1920x1080 video gives a ratio of about 1.78, so the height is about 0.56 of the width;
        // the 0.5625 default makes it about 1.78 times the width.
        val containerHeight = (containerWidth / videoAspectRatio).toInt()
        binding.renderViewContainer.setSize(containerWidth, containerHeight)

        val player = MediaPlayerImpl().also {
            this.player = it
        }
        player.setDataSource(mediaInfo)
        player.setRenderView( binding.renderView )
        player.addPlayerListener( this )
        player.setLooping( true )
        player.setVolume(0f, 0f)
        player.prepareFrom( true, continueFromPosition )

        // Unselected means sound on, so syncVolume raises the volume from the 0 set above to 1.
        binding.ivAudio.isSelected = false
        syncVolume()

        binding.contentLayout.setOnClickListener {
            // Reads the field, not the local player, so clicks after release do nothing.
            val p = this.player
            if(p != null) {
                if(p.currentState == PlaybackState.Paused) {
                    p.resume()
                } else {
                    p.pause(true)
                }
            }
        }
        binding.flClose.setOnClickListener { release() }
        binding.sflAudio.setOnClickListener {
            binding.ivAudio.isSelected = !binding.ivAudio.isSelected
            syncVolume()
        }

        //FloatingWindow
        floatingWindow = FloatingWindow(context)
            .setView( binding.root )
            .show()

    }

    /**
     * A selected audio icon means muted. Once release clears the binding, this does nothing.
     */
    private fun syncVolume() {
        val b = binding
        if(b != null) {
            if(b.ivAudio.isSelected) {
                player?.setVolume(0f, 0f)
            } else {
                player?.setVolume(1f, 1f)
            }
        }
    }
}
