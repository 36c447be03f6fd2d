/*
 * Keeps the registered analytics trackers and passes each event to all of them in the order they
 * were registered.
 */
package tracker

import android.content.Context
import android.os.Bundle
import tracking.AnalyticsTracker
import java.util.concurrent.CopyOnWriteArrayList

object TrackerRegistry {
    private val trackers = CopyOnWriteArrayList<AnalyticsTracker>()

    /**
     * The tracker is initialized with the application context when it is registered.
     */
    fun register(context: Context, tracker: AnalyticsTracker) {
        tracker.init(context.applicationContext)
        // init runs before the tracker joins the list, so it sees no events before setup;
        // registering a tracker twice doubles its init and its events.
        trackers += tracker
    }

    fun logEvent(name: String, params: Bundle) = trackers.forEach { it.logEvent(name, params) }
}
