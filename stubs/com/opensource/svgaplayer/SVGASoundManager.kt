// Stand-in for SVGAPlayer (not served here): the shared sound pool, never set up here, so movies use their own pools.
package com.opensource.svgaplayer

object SVGASoundManager {

    fun isInit(): Boolean = false

    fun stop(soundId: Int) = Unit

    fun resume(soundId: Int) = Unit

    fun pause(soundId: Int) = Unit
}
