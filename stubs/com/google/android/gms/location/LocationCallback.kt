// Stand-in for the fused location provider (play-services-location): the callback through which fixes reach a caller, and the fixes.
package com.google.android.gms.location

import android.location.Location

abstract class LocationCallback {
    open fun onLocationAvailability(locationAvailability: LocationAvailability) = Unit

    open fun onLocationResult(locationResult: LocationResult) = Unit
}

/** The stand-in never reports availability: it hands every fix on as a result. */
class LocationAvailability private constructor()

class LocationResult internal constructor(private val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
