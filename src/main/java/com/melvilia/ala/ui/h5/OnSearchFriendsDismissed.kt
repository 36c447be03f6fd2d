/*
 * Tells the web page that the search-friends dialog was dismissed by sending the
 * OnSearchFriendsDialogDismiss event with an empty payload, then logs the reply.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import app.logging.Logger

internal class OnSearchFriendsDismissed(private val jsWebInterface: JsWebInterface) : () -> Unit {
    override fun invoke() {
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnSearchFriendsDialogDismiss,
            ""
        ) { s -> Logger.info("JsWebInterface", "onSearchFriendsDialogDismiss callback $s") }
    }
}
