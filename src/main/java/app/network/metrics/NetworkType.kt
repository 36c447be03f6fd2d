/*
 * Network kinds with their report names, plus a provider that reads the current one.
 */
package app.network.metrics

import android.annotation.SuppressLint
import com.blankj.utilcode.util.NetworkUtils

/**
 * The network a call went out on; value is the name reported with its metrics.
 */
enum class NetworkType(val value: String) {
    NETWORK_ETHERNET("ethernet"),
    NETWORK_WIFI("wifi"),
    NETWORK_5G("5G"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("none"),
}

object NetworkTypeProvider {
    /**
     * A failed lookup gives NETWORK_UNKNOWN.
     */
    @SuppressLint("MissingPermission")
    fun current(): NetworkType = try {
        // Maps by constant name from the library's NetworkUtils.NetworkType, so entry names must
        // stay identical; an unmatched name or a failed lookup throws and lands in the catch.
        NetworkType.valueOf(NetworkUtils.getNetworkType().name)
    } catch (e: Exception) {
        NetworkType.NETWORK_UNKNOWN
    }
}
