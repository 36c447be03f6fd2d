// Stand-in for SVGAPlayer (not served here): a decoded movie with no frames; only its sounds can be released.
package com.opensource.svgaplayer

import android.media.SoundPool
import com.opensource.svgaplayer.entities.SVGAAudioEntity

class SVGAVideoEntity {

    var audioList: List<SVGAAudioEntity> = emptyList()
    var soundPool: SoundPool? = null

    fun clear() {
        soundPool?.release()
        soundPool = null
        audioList = emptyList()
    }
}
