/*
 * Each constant keys one handler that JsWebInterface registers on the web view.
 */
package com.melvilia.ala.ui.h5

/**
 * Handlers the page calls through the bridge (see FWebView.registerHandler), named in lowerCamel.
 */
enum class JsMethod {
    ClearCache,
    ShowLogin,
    ShowRemind,
    CloseWidget,
    ReportEvent,
    ShowSearchFriends,
    ShowH5Ad,
    PinWidget,
}
