// Stand-in for Google Maps (play-services-maps): where the camera looks.
package com.google.android.gms.maps.model

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
