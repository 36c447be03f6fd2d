// Stand-in for Tencent VAP (not served here): a video's layout, never read here.
package com.tencent.qgame.animplayer

class AnimConfig
