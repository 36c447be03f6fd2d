// Stand-in for Google Places (com.google.android.libraries.places, which needs Google's servers): answers from the platform's Geocoder.
package com.google.android.libraries.places.api.net

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class PlacesClient internal constructor(private val context: Context) {
    private val executor = Executors.newSingleThreadExecutor()
    /** The addresses that predictions named, by place id, for the place details asked next. */
    private val found = ConcurrentHashMap<String, Address>()

    /** The geocoder's addresses for the query, as predictions; a blank query finds nothing. */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.call(executor) {
            val query = request.query.orEmpty().trim()
            val addresses = if (query.isEmpty()) emptyList() else geocode(query).filter { it.hasLatitude() && it.hasLongitude() }
            FindAutocompletePredictionsResponse(addresses.map { address ->
                val id = "%.6f,%.6f".format(Locale.ROOT, address.latitude, address.longitude)
                found[id] = address
                val primary = address.featureName ?: address.getAddressLine(0).orEmpty()
                val secondary = listOfNotNull(address.locality, address.adminArea, address.countryName).joinToString(", ")
                AutocompletePrediction(id, primary, secondary)
            })
        }

    /** A place that a prediction named; any other id is not found. */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = Tasks.call(executor) {
        // An unknown id fails with an IOException here, where the library fails with an
        // ApiException.
        val address = found[request.placeId] ?: throw IOException("NOT_FOUND: ${request.placeId}")
        FetchPlaceResponse(Place(LatLng(address.latitude, address.longitude).takeIf { Place.Field.LOCATION in request.placeFields }))
    }

    private fun geocode(query: String): List<Address> {
        val geocoder = Geocoder(context)
        if (Build.VERSION.SDK_INT < 33) {
            @Suppress("DEPRECATION")
            return geocoder.getFromLocationName(query, 5).orEmpty()
        }
        var result: List<Address> = emptyList()
        var error: String? = null
        val done = CountDownLatch(1)
        geocoder.getFromLocationName(query, 5, object : Geocoder.GeocodeListener {
            override fun onGeocode(addresses: MutableList<Address>) {
                result = addresses.toList()
                done.countDown()
            }

            override fun onError(errorMessage: String?) {
                error = errorMessage
                done.countDown()
            }
        })
        done.await()
        return error?.let { throw IOException(it) } ?: result
    }
}
