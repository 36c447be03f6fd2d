/*
 * Callback for a page's reply to one bridge call; data may be null.
 */
package app.webview

/**
 * Receives what the page answers to a bridge call.
 */
fun interface BridgeCallback {
    fun onResult(data: String?)
}
