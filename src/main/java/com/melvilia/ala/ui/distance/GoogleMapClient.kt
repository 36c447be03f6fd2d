/*
 * Wraps a map fragment so the camera can be positioned, coordinates turned into an address, and
 * address predictions fetched. The constructor requests the map asynchronously, and onMapReady
 * keeps it only if location is enabled and both location permissions are held. Until then,
 * moveCamera does nothing and getCameraPosition returns null. Once the map is ready, the camera
 * starts at the given position or the current location, and each time the camera settles a circle
 * is redrawn at its target.
 */
package com.melvilia.ala.ui.distance

import android.Manifest
import android.location.Geocoder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.threading.runOnMainThread
import com.garnera.permission.PermissionLite
import com.garnera.res.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import app.threading.postOnMainThread

class GoogleMapClient(
    private val activity: FragmentActivity,
    private val mapFragment: SupportMapFragment?,
    private val initialLatLng: LatLng?,
) : OnMapReadyCallback {
    /**
     * Assigned only in onMapReady after the location and permission checks pass, so it stays null
     * if either check fails.
     */
    private var map: GoogleMap? = null
    private var marker: Marker? = null
    private var circle: Circle? = null
    private val zoomLevel = 16f

    init {
        mapFragment?.getMapAsync(this)
    }

    fun getAddress(
        latLng: LatLng,
        onResult: ((String) -> Unit)? = null
    ) {
        // Geocoding blocks, so it runs on the IO dispatcher, and using the activity's
        // lifecycleScope cancels it when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val geocoder = Geocoder(activity.applicationContext)
            val addresses = try {
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            } catch (e: IOException) {
                // A failed lookup becomes null, so neither an IOException nor an empty result ever
                // invokes onResult.
                null
            }
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                postOnMainThread {
                    // The joined locality, sub-locality and thoroughfare are only a fallback for
                    // an address with no address lines.
                    var result = (address.locality ?: "") +
                            (address.subLocality ?: "") +
                            (address.thoroughfare ?: "")
                    if (address.maxAddressLineIndex >= 0) {
                        result = address.getAddressLine(0)
                    }

                    onResult?.invoke(result)
                }
            }
        }
    }

    fun getCameraPosition() = map?.cameraPosition

    fun moveCamera(latLng: LatLng) {
        runOnMainThread {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
        }
    }

    fun findPredictions(address: String, onSucess: (List<AutocompletePrediction>) -> Unit) {
        LocationClient.getOrCreate().searchAddress(address) {
            onSucess.invoke(it)
        }
    }

    // Redraws a 100 m circle around the current camera target.
    private fun updateCircle(googleMap: GoogleMap) {
        // Clearing removes every overlay, including the previous circle, so at most one circle is
        // shown.
        googleMap.clear()
        val fillColor = activity.getColor(R.color.c_333378F5)
        val strokeColor = activity.getColor(R.color.colorAccent)
        circle = googleMap.addCircle(
            CircleOptions()
                .center(googleMap.cameraPosition.target)
                .radius(100.0)
                .fillColor(fillColor)
                .strokeColor(strokeColor)
        )
    }

    override fun onMapReady(map: GoogleMap) {
        val locationClient = LocationClient.getOrCreate()
        if (!locationClient.isLocationEnabled()) {
            return
        }

        if (!PermissionLite.hasAllPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        ) {
            return
        }

        this.map = map

        // A supplied starting position takes priority; otherwise the current location is used, and
        // errors leave the camera where it is.
        if (initialLatLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(initialLatLng, zoomLevel))
        } else {
            locationClient.getCurrentLocation(
                onSuccess = {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude),
                            zoomLevel
                        )
                    )
                },
                onError = {},
            )
        }

        // Each camera settle redraws the circle, so it follows the camera target after every pan
        // or zoom.
        map.setOnCameraIdleListener {
            updateCircle(map)
        }
    }
}
