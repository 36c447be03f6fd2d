// Stand-in for Google Maps (play-services-maps): told when the map is ready.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
