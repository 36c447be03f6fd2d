/*
 * Draws one frame of an SVGA animation through VideoFrameRenderer and controls that animation's
 * sounds. Setting currentFrame or isCleared to a new value invalidates the drawable, so the next
 * draw picks it up. draw does nothing while isCleared is true, which is its starting value. The
 * four audio methods walk videoItem.audioList and act on each sound that has a playID. They go
 * through SVGASoundManager when it is initialised and otherwise through videoItem.soundPool.
 * stopAudio also resets the IDs and clears videoItem, while stopAudioWithoutClear leaves both in
 * place.
 */
package svga.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.SoundPool
import android.widget.ImageView

import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGASoundManager
import com.opensource.svgaplayer.SVGAVideoEntity

import drawer.VideoFrameRenderer

class SVGADrawable(val videoItem: SVGAVideoEntity, val dynamicItem: SVGADynamicEntity) : Drawable() {

    /**
     * Builds the drawable with a fresh SVGADynamicEntity for callers that have no dynamic item.
     */
    constructor(videoItem: SVGAVideoEntity) : this(videoItem, SVGADynamicEntity())

    private val drawer = VideoFrameRenderer(videoItem, dynamicItem)

    var currentFrame : Int = 0
        set(value) {
            // Skipping equal values avoids a redraw when the same frame is set again on every
            // tick.
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }

    /**
     * Starts true, so nothing is drawn until a caller sets it to false.
     */
    var isCleared : Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }
    /**
     * Read on each draw, but changing it does not call invalidateSelf, so a new value appears only
     * on the next redraw.
     */
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    override fun draw(canvas: Canvas) {
        if (isCleared) {
            return
        }
        drawer.draw(canvas, currentFrame, scaleType)
    }

    /**
     * Alpha and colour filters are ignored, and getOpacity reports TRANSLUCENT regardless.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int  = PixelFormat.TRANSLUCENT
    /**
     * Nulling each soundId and playID makes later pause, resume and stop calls skip these sounds.
     */
    fun stopAudio(){
        // 遍历videoItem中的每一个音频数据
        for (audioData in videoItem.audioList) {
            // Sounds without a playID are skipped for stopping, but their soundID is still reset
            // below.
            audioData.playID?.let {
                // 获取音频管理器
                val soundPoolManager = SVGASoundManager
                // All four audio methods branch on isInit() in the same way, so keep them in step. When
                // videoItem.soundPool is null, the else branch does nothing.
                if (soundPoolManager.isInit()) {
                    // 使用SoundPoolManager的API来停止音频
                    soundPoolManager.stop(it.toInt())
                } else {
                    // 使用SoundPool的API来停止音频
                    videoItem.soundPool?.stop(it.toInt())
                }
            }
            // 将当前音频数据的soundId置为null
            audioData.soundID = null
            audioData.playID = null
        }

        // 清理videoItem中的数据
        videoItem.clear()

    }
    /**
     * Only sounds that still have a playID are resumed, so after stopAudio this does nothing.
     */
    fun resumeAudio(){
        // 遍历videoItem中的每一个音频数据
        for (audioData in videoItem.audioList) {
            audioData.playID?.let {
                // 获取音频管理器
               val soundPoolManager = SVGASoundManager
                if (soundPoolManager.isInit()) {
                    // 使用SoundPoolManager的API来恢复音频
                    soundPoolManager.resume(it.toInt())
                } else {
                    // 使用SoundPool的API来恢复音频
                    videoItem.soundPool?.resume(it.toInt())
                }
            }
        }
    }
    /**
     * Keeps every playID, so a later resumeAudio can continue the paused sounds.
     */
    fun pauseAudio(){
        // 遍历videoItem中的每一个音频数据
        for (audioData in videoItem.audioList) {
            audioData.playID?.let {
                // 获取音频管理器
                val soundPoolManager =  SVGASoundManager
                if (soundPoolManager.isInit()) {
                    // 使用SoundPoolManager的API来暂停音频
                    soundPoolManager.pause(it.toInt())
                } else {
                    // 使用SoundPool的API来暂停音频
                    videoItem.soundPool?.pause(it.toInt())
                }
            }
        }

    }
    // 只停止音频，不重置soundId，也不清理videoItem
    fun stopAudioWithoutClear(){
        // 遍历videoItem中的每一个音频数据
        for (audioData in videoItem.audioList) {
            // Because playID stays set, a later stopAudio, pauseAudio or resumeAudio still targets
            // these same IDs.
            audioData.playID?.let {
                // 获取音频管理器
                val soundPoolManager = SVGASoundManager
                if (soundPoolManager.isInit()) {
                    // 使用SoundPoolManager的API来停止音频
                    soundPoolManager.stop(it.toInt())
                } else {
                    // 使用SoundPool的API来停止音频
                    videoItem.soundPool?.stop(it.toInt())
                }
            }
        }
    }
}
