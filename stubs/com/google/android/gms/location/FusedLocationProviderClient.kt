// Stand-in for the fused location provider (play-services-location, which needs Google Play services): hands on to the platform's LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(private val context: Context) {
    private val manager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /** The platform's providers that are on; the passive one only repeats the others. */
    private fun providers() = manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER

    /** The newest fix of any provider that is on, or null when none has one. */
    val lastLocation: Task<Location?>
        get() = Tasks.forResult(providers().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })

    /** Each provider that is on reports to [callback]; asking again with the same callback replaces its request. */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        val listener = listeners.getOrPut(callback) { LocationListener { callback.onLocationResult(LocationResult(listOf(it))) } }
        // Only the interval is used, and a null looper means the main one. The fused provider also
        // honours priority, and for null it takes the calling thread's looper.
        providers().forEach { manager.requestLocationUpdates(it, request.interval, 0f, listener, looper ?: Looper.getMainLooper()) }
        return Tasks.forResult(null)
    }
}
