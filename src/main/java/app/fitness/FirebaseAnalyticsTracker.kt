/*
 * Forwards analytics calls straight to Firebase Analytics; the instance is looked up from the
 * global application context on each access rather than stored, and init only turns collection on.
 */
package app.fitness

import android.content.Context
import android.os.Bundle
import app.foundation.application
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.AnalyticsTracker

class FirebaseAnalyticsTracker : AnalyticsTracker {
    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(application.applicationContext)

    override fun init(context: Context) {
        analytics.setAnalyticsCollectionEnabled(true)
    }

    override fun logEvent(name: String, params: Bundle) {
        analytics.logEvent(name, params)
    }

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    override fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }
}
