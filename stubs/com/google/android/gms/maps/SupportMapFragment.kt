// Stand-in for Google Maps (play-services-maps, which needs Google Play services to draw): the map fragment, a plain view whose map is ready at once.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)

    /**
     * Calls back before returning, while the library calls back later.
     */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}
