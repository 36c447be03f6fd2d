// Stand-in for Google Maps (play-services-maps): a circle on the map, as its options set it.
package com.google.android.gms.maps.model

class Circle internal constructor(private val options: CircleOptions)

class CircleOptions {
    private var center: LatLng? = null
    private var radius = 0.0
    private var fillColor = 0
    /**
     * Zero here, unlike the library's default of black.
     */
    private var strokeColor = 0

    fun center(center: LatLng) = apply { this.center = center }

    fun radius(radius: Double) = apply { this.radius = radius }

    fun fillColor(color: Int) = apply { fillColor = color }

    fun strokeColor(color: Int) = apply { strokeColor = color }
}
