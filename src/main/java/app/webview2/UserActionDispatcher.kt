package app.webview2

import androidx.fragment.app.FragmentActivity

// Forwards a user id to the handler registered by the host, if any.
object UserActionDispatcher {
    var handler: ((String, FragmentActivity) -> Unit)? = null

    /**
     * This does nothing while no handler is set, and only the last assigned handler runs.
     */
    fun dispatch(userId: String, activity: FragmentActivity) {
        handler?.invoke(userId, activity)
    }
}
