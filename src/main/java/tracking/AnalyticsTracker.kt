/*
 * The hooks a tracker implements: one-time init, events with a parameter Bundle, and a nullable
 * user id and user properties.
 */
package tracking

import android.content.Context
import android.os.Bundle

/**
 * An analytics service the app reports to; registered with tracker.TrackerRegistry.
 */
interface AnalyticsTracker {
    fun init(context: Context)
    fun logEvent(name: String, params: Bundle)
    fun setUserId(userId: String?)
    fun setUserProperty(name: String, value: String?)
}
