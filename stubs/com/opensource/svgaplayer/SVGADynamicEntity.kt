// Stand-in for SVGAPlayer (not served here): dynamic replacements for a movie; none are applied.
package com.opensource.svgaplayer

class SVGADynamicEntity
