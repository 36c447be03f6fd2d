// Stand-in for Google Places (com.google.android.libraries.places): a place's details.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(val location: LatLng?) {
    /** The details a request asks for; the stand-in knows only the location. */
    enum class Field { ID, DISPLAY_NAME, LOCATION }
}
