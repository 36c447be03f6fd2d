/*
 * Reasons, and the callback through which an app-open ad flow reports its end, including load
 * timeouts.
 */
package ads

/**
 * Why the app-open ad flow ended.
 */
enum class AdCloseReason { LoadFailed, DisplayFailed, CloseByUser, LoadTimeout }

/**
 * Told once when the app-open ad flow ends, whether or not an ad was shown.
 */
fun interface OpenAdCallback {
    fun onClose(reason: AdCloseReason)
}
