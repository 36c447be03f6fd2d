/*
 * Sends the device location to the server and to locationLiveData, and reports whether location
 * permission is held. reportPermission checks the permission, starts listening when it is held,
 * and uploads the status with retries. Each update from the location client goes through
 * reportLocation, which uploads it and then posts it to locationLiveData.
 */
package com.melvilia.ala.ui.distance

import android.Manifest
import android.content.Context
import android.location.Location
import app.foundation.getApplication
import app.imageloader.AppScope
import app.imageloader.runRetry
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.garnera.permission.PermissionLite
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import i6.HealthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Follows the device location for the distance widget while location permission is held.
 */
object DistanceHelper {

    const val TAG = "distance"

    /**
     * Both fine and coarse location are required. hasAllPermissions is false if either one is
     * denied.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Values arrive here through postValue in reportLocation, so observers receive them on the
     * main thread.
     */
    val locationLiveData = UnPeekLiveData.Builder<Location>().create()

    fun hasLocationPermission(): Boolean = PermissionLite.hasAllPermissions(permissions)

    /**
     * Without permission nothing is requested; calling again keeps a single update callback.
     */
    fun startLocationListening(context: Context) {
        if (!hasLocationPermission()) {
            Logger.d(TAG, "startLocationListening has no Permission")
            return
        }
        LocationClient.getOrCreate().requestLocationUpdates { location ->
            reportLocation(location)
        }
    }

    /**
     * The server works out the distance widgets' distances from the reported locations, so
     * renderers hear of a location once the server has it.
     */
    private fun reportLocation(location: Location) {
        AppScope.launch {
            try {
                // Accuracy is truncated to whole meters, so 12.7f becomes 12.
                val param = mapOf("lat" to location.latitude, "lng" to location.longitude, "accuracyMeter" to location.accuracy.toInt())
                // The upload runs on Dispatchers.IO, so the coroutine's own context is not blocked
                // while it waits.
                val result = withContext(Dispatchers.IO) {
                    RetrofitHolder.instance.createService(HealthApi::class.java).uploadLocation(param)
                }
                if (!result.isSuccess) {
                    Logger.w(TAG, "reportLocation fail ${result.toApiErrorInfo()}")
                }
            } catch (e: Exception) {
                Logger.e(TAG, "reportLocation error", e)
            }
            // This post comes after the try/catch, so the location is posted whether the upload
            // succeeded, failed or threw. Only the order, upload attempt first, is fixed.
            locationLiveData.postValue(location)
        }
    }

    fun reportPermission() {
        AppScope.launch {
            try {
                val hasPermission = hasLocationPermission()
                if (hasPermission) {
                    startLocationListening(getApplication())
                }
                // Status is 1 when the permission is held and 0 otherwise.
                val param = mapOf("permissionList" to arrayListOf(mapOf("permissionCode" to "location", "status" to (if (hasPermission) 1 else 0))))
                // The block returns true for a successful upload and false for a failed result;
                // that value is what runRetry receives.
                runRetry {
                    withContext(Dispatchers.IO) {
                        val result = RetrofitHolder.instance.createService(HealthApi::class.java).uploadPermission(param)
                        if (result.isSuccess) {
                            Logger.i(TAG, "reportPermission success $param")
                            return@withContext true
                        }
                        Logger.w(TAG, "reportPermission fail ${result.toApiErrorInfo()}")
                        return@withContext false
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "reportPermission error", e)
            }
        }
    }
}
