/*
 * Estimates download speed from device-wide received bytes between calls, formats it in binary
 * units, and checks for a VPN transport. The two fields hold the previous sample, shared by all
 * callers.
 */
package app.common2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats

object NetworkSpeedMonitor {

    @JvmField
    var lastRxBytes = 0L
    @JvmField
    var lastSampleTime = 0L

    fun getCurrentSpeed(): String {
        val totalRx = TrafficStats.getTotalRxBytes()
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastSampleTime
        val rxDiff = totalRx - lastRxBytes
        // On the first call both fields are zero, so all received bytes are divided by the time
        // since the epoch.
        val rxSpeed = rxDiff * 1000.0 / timeDiff
        lastSampleTime = currentTime
        lastRxBytes = totalRx
        return formatSpeed(rxSpeed)
    }

    fun formatSpeed(bytesPerSec: Double): String {
        val units = arrayOf("B/s", "KB/s", "MB/s", "GB/s", "TB/s")
        var index = 0
        var speed = bytesPerSec
        // 1536000 B/s divides twice to about 1.46, printed as 1.46 MB/s.
        while (speed >= 1024 && index < units.size - 1) {
            speed /= 1024
            index++
        }
        return String.format("%.2f %s", speed, units[index])
    }

    fun isVpnConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
