/*
 * Provides one shared object for device location and address lookup. The first call to getOrCreate
 * builds it, and that setup initializes the Places SDK and a fused location client with the
 * application context. A location can be read once from the fused provider's cached fix, streamed
 * as fused updates, or streamed from the platform LocationManager, which uses GPS when enabled and
 * network otherwise. Whenever fused availability changes, the code also starts platform provider
 * updates. Address search first returns autocomplete predictions, then resolves a chosen place id
 * to coordinates, and failures on that path are only printed.
 */
package com.melvilia.ala.ui.distance

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.foundation.getApplication
import com.garnera.permission.PermissionLite
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.melvilia.ala.R
import java.util.concurrent.TimeUnit

class LocationClient {

    companion object {
        private var instance: LocationClient? = null

        /**
         * Returns the stored instance, or creates it inside a lock on the companion object. The
         * second null check stops two callers racing past the first check from each building a
         * client and initializing Places again.
         */
        fun getOrCreate(): LocationClient {
            return instance ?: synchronized(this) {
                instance ?: LocationClient().also { instance = it }
            }
        }
    }

    /**
     * Five minutes is 300000 ms. This is the fused update interval and also the minimum time
     * between platform provider updates.
     */
    private val updateIntervalMillis = TimeUnit.MINUTES.toMillis(5)
    /**
     * Only requestBestProviderLocation assigns this. Calling requestSingleProviderUpdate before
     * that throws UninitializedPropertyAccessException when this is read.
     */
    private lateinit var locationManager: LocationManager
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Written by getCurrentLocation and by fused update results, but not by the platform provider
     * listener. A successful read with no fix sets it to null.
     */
    var lastLocation: Location? = null
        private set
    private var locationCallback: LocationCallback? = null
    private var providerListener: LocationUpdateListener? = null
    private var placesClient: PlacesClient? = null

    /**
     * Runs once, on the first getOrCreate call, so the application must already be available then.
     */
    init {
        Places.initializeWithNewPlacesApiEnabled(getApplication(), getApplication().getString(R.string.maps_api_key))
        placesClient = Places.createClient(getApplication())
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplication())
    }

    // region ----- Public helpers -----

    @SuppressLint("MissingPermission")
    fun getCurrentLocation(onSuccess: (Location) -> Unit, onError: (Exception) -> Unit) {
        // The service check comes before the permission check, so a device with location off
        // reports that error even when permission is also missing.
        if (!isLocationEnabled()) {
            onError(Exception("Location is not enabled"))
        } else {
            // Both fine and coarse permission are required, so granting only coarse takes the
            // error path.
            if (!PermissionLite.hasAllPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                onError(Exception("permission is not allow"))
            } else {
                // If the fused client is null, neither callback is ever called.
                fusedLocationClient?.lastLocation?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val location = task.result
                        // Stored before the null check, so a successful empty result clears any
                        // earlier fix.
                        this.lastLocation = location

                        if (location != null) {
                            onSuccess(location)
                        } else {
                            onError(Exception("location is null"))
                        }
                    } else {
                        onError(task.exception!!)
                    }
                }
            }
        }
    }

    /**
     * Picks one provider and starts repeating updates on it. If neither provider is enabled,
     * nothing is requested and onSuccess is not called.
     */
    fun requestBestProviderLocation(onSuccess: (Location) -> Unit) {
        locationManager = getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // GPS wins when both providers are enabled; network is used only when GPS is off.
        when {
            isGPSEnabled -> requestSingleProviderUpdate(LocationManager.GPS_PROVIDER, onSuccess)
            isNetworkEnabled -> requestSingleProviderUpdate(LocationManager.NETWORK_PROVIDER, onSuccess)
        }
    }

    /**
     * Counts only the GPS and network providers.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(onSuccess: (Location) -> Unit) {
        // Both guards return silently, so the caller gets no signal that updates did not start.
        if (!isLocationEnabled()) return

        if (!PermissionLite.hasAllPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))) return

        val locationRequest = LocationRequest.create().apply {
            interval = updateIntervalMillis
            // With a 300000 ms interval, a 5000 ms fastest interval still lets fixes requested
            // elsewhere arrive as often as every 5 s.
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // The callback is built only once, so it keeps the onSuccess from the first call.
        // onSuccess values passed in later calls are not reached through fused updates.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                    // Every availability change, whether available or not, restarts platform
                    // provider updates. Each restart replaces the previous provider listener
                    // through requestSingleProviderUpdate.
                    requestBestProviderLocation(onSuccess)
                }

                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // The field takes the result's last location even when that is null, but
                    // onSuccess runs only for a non-null fix.
                    lastLocation = locationResult.lastLocation
                    locationResult.lastLocation?.let(onSuccess)
                }
            }
        }

        if (fusedLocationClient != null) {
            fusedLocationClient!!.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                Looper.myLooper()
            )
        }
    }

    @SuppressLint("MissingPermission")
    fun requestSingleProviderUpdate(provider: String, onSuccess: (Location) -> Unit) {
        // Each call creates a new listener and removes the previous one, so repeated calls replace
        // the listener rather than adding more.
        providerListener?.let { locationManager.removeUpdates(it) }
        // Holding the listener in a field is what lets the next call remove it before registering
        // a new one.
        val locationListener = LocationUpdateListener(onSuccess)
        providerListener = locationListener
        // Updates need both 300000 ms and 50 m to pass between fixes.
        locationManager.requestLocationUpdates(provider, updateIntervalMillis, 50.0f, locationListener)
    }

    /**
     * Forwards each provider fix unchanged; the status callback is left empty.
     */
    class LocationUpdateListener(private val onSuccess: (Location) -> Unit) : LocationListener {

        override fun onLocationChanged(location: Location) {
            onSuccess(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    fun searchAddress(address: String, onSuccess: (List<AutocompletePrediction>) -> Unit) {
        // A fresh token on every call makes each query its own autocomplete session.
        val sessionToken = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
            .setTypesFilter(listOf("address"))
            .setSessionToken(sessionToken)
            .setQuery(address)
            .build()

        // A null places client means no request is made and no callback runs.
        placesClient?.findAutocompletePredictions(request)?.run {
            val callback = PredictionsCallback(onSuccess)
            // On failure the error is only printed and onSuccess is not called.
            addOnSuccessListener { callback(it) }
                ?.addOnFailureListener { logError(it) }
        }
    }

    fun searchAddressWithId(placeId: String, onSuccess: (LatLng) -> Unit) {
        // Only LOCATION is read by PlaceLatLngCallback; ID and DISPLAY_NAME are fetched but unused here.
        val request = FetchPlaceRequest.newInstance(placeId, listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
        // Same pattern as searchAddress: when the client is null or the fetch fails, onSuccess
        // does not run.
        placesClient?.fetchPlace(request)?.run {
            val callback = PlaceLatLngCallback(onSuccess)
            addOnSuccessListener { callback(it) }
                .addOnFailureListener { logException(it) }
        }
    }

    /**
     * PredictionsCallback - Function for handling the response of
     * a place predictions search.
     */
    class PredictionsCallback(private val onSuccess: (List<AutocompletePrediction>) -> Unit) : (FindAutocompletePredictionsResponse) -> Unit {

        /**
         * Lets an instance be passed directly where a response-taking function is expected.
         */
        override fun invoke(response: FindAutocompletePredictionsResponse) = handleResponse(response)

        private fun handleResponse(response: FindAutocompletePredictionsResponse) {
            onSuccess(response.autocompletePredictions)
        }
    }

    /**
     * PlaceLatLngCallback - Function for handling the response of
     * a place LatLng fetch.
     */
    class PlaceLatLngCallback(private val onSuccess: (LatLng) -> Unit) : (FetchPlaceResponse) -> Unit {
        override fun invoke(response: FetchPlaceResponse) = handlePlaceResponse(response)

        private fun handlePlaceResponse(response: FetchPlaceResponse) {
            // A place without a location makes this a no-op, so the caller gets nothing back.
            response.place.location?.run(onSuccess)
        }
    }

    // endregion

}

/**
 * A null exception prints nothing.
 */
fun logError(e: Exception?) = e?.printStackTrace()
fun logException(e: Exception) = e.printStackTrace()
