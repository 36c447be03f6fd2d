/*
 * Hook with an empty body, so calling attach changes nothing.
 */
package common

import android.app.Activity

/**
 * The per-screen set-up that AbsBaseActivity runs before super.onCreate. Nothing in the project says
 * what it did beyond that point in time, so it does nothing yet.
 */
object CommonInit {
    fun attach(activity: Activity) {}
}
