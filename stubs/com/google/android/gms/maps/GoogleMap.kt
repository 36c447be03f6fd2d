// Stand-in for Google Maps (play-services-maps): the map keeps its camera and the circles set on it, and draws nothing.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng

class GoogleMap internal constructor() {
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    private val circles = mutableListOf<Circle>()
    private var idleListener: OnCameraIdleListener? = null

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    /** The camera jumps there; as on a device, the idle listener hears of it once the move is over. */
    fun moveCamera(update: CameraUpdate) {
        // Any thread may call this here, while the library throws when called off the main thread.
        cameraPosition = CameraPosition(update.target, update.zoom)
        Handler(Looper.getMainLooper()).post { idleListener?.onCameraIdle() }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun addCircle(options: CircleOptions) = Circle(options).also { circles += it }

    fun clear() = circles.clear()
}
