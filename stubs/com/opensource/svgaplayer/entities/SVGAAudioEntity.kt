// Stand-in for SVGAPlayer (not served here): one sound of a movie.
package com.opensource.svgaplayer.entities

class SVGAAudioEntity {
    var soundID: Int? = null
    var playID: Int? = null
}
