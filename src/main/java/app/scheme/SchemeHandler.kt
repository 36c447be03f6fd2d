package app.scheme

import android.app.Activity
import app.logging.Logger

object SchemeHandler {

    private class FallbackSchemeAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            Logger.log("tag_scheme", "handleSchemeUri fallback")
            // Launches when possible; otherwise shows the fallback on the held activity.
            if (SchemeHandler.isLaunchable()) {
                SchemeHandler.launch()
            } else {
                showFallback(activity)
            }
        }
    }

}
