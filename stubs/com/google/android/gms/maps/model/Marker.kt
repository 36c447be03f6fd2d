// Stand-in for Google Maps (play-services-maps): a marker; the app only declares one and sets none.
package com.google.android.gms.maps.model

class Marker internal constructor()
