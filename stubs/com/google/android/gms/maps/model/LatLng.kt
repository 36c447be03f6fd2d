// Stand-in for Google Maps (play-services-maps): a point on the map.
package com.google.android.gms.maps.model

/**
 * Unlike the library, latitude is not clamped and longitude is not wrapped.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
