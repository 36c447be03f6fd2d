// Stand-in for the fused location provider (play-services-location): how often a caller wants fixes.
package com.google.android.gms.location

class LocationRequest private constructor() {
    /**
     * Zero here, while the library defaults to one hour.
     */
    var interval = 0L
    var fastestInterval = 0L
    var priority = PRIORITY_HIGH_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}
