// Stand-in for Tencent VAP (not served here): how a video fits its view.
package com.tencent.qgame.animplayer.util

/**
 * Lacks CENTER_CROP, which the library also offers.
 */
enum class ScaleType {
    FIT_XY,
    FIT_CENTER
}
