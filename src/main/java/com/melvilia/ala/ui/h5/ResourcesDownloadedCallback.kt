/*
 * Tells the web page that resources have finished downloading by sending the OnResourcesDownloaded
 * event with an empty payload.
 */
package com.melvilia.ala.ui.h5

import app.webview.BridgeEvent
import app.config.ResourceHelper
import app.logging.Logger

internal class ResourcesDownloadedCallback(private val jsWebInterface: JsWebInterface) : () -> Unit {

    override fun invoke() {
        jsWebInterface.webView.sendEvent(
            BridgeEvent.OnResourcesDownloaded,
            ""
        ) { s -> Logger.info("JsWebInterface", "onResourcesDownloaded callback $s") }
        // Preloading of pet resources starts only after the event has been handed to the web view.
        ResourceHelper.preloadPetResources()
    }
}
