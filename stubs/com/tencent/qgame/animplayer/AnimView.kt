// Stand-in for Tencent VAP (not served here): plays nothing; a readable file reports start and completion, an unreadable one failure.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

class AnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var listener: IAnimListener? = null
    private val play = Runnable {
        listener?.run {
            onVideoStart()
            onVideoComplete()
            onVideoDestroy()
        }
    }
    private val fail = Runnable { listener?.onFailed(10007, "file can't read") }

    fun setAnimListener(animListener: IAnimListener?) {
        listener = animListener
    }

    fun setLoop(playLoop: Int) = Unit

    fun setScaleType(type: ScaleType) = Unit

    fun setMute(isMute: Boolean) = Unit

    fun startPlay(file: File) = start(file.canRead())

    fun startPlay(assetManager: AssetManager, assetsPath: String) =
        start(runCatching { assetManager.open(assetsPath).close() }.isSuccess)

    private fun start(readable: Boolean) {
        stopPlay()
        // The events come on the main thread once the view is attached, not from a decoding thread
        // as in the library.
        post(if (readable) play else fail)
    }

    fun stopPlay() {
        removeCallbacks(play)
        removeCallbacks(fail)
    }
}
