/*
 * Logs every activity lifecycle event in the application once register has been called, by
 * installing one shared callbacks object on the Application. Each callback only passes a fixed tag
 * and a message made of the activity's toString followed by the event name to Logger.e.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.Logger

object ActivityLifecycleMonitor {
    val callbacks = ActivityLogCallbacks

    /**
     * Becomes true on the first register call, and nothing here sets it back to false.
     */
    var enabled = false
        private set

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(callbacks)
        enabled = true
    }

    object ActivityLogCallbacks: Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Logger.e("InternalFWindow", "$activity onActivityCreated")
        }

        override fun onActivityStarted(activity: Activity) {
            Logger.e("InternalFWindow", "$activity onActivityStarted")
        }

        override fun onActivityResumed(activity: Activity) {
            Logger.e("InternalFWindow", "$activity onActivityResumed")
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.e("InternalFWindow", "$activity onActivityPaused")
        }

        override fun onActivityStopped(activity: Activity) {
            Logger.e("InternalFWindow", "$activity onActivityStopped")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            Logger.e("InternalFWindow", "$activity onActivitySaveInstanceState")
        }

        override fun onActivityDestroyed(activity: Activity) {
            Logger.e("InternalFWindow", "$activity onActivityDestroyed")
        }
    }
}
