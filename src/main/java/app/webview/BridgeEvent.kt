/*
 * Native-to-page event names covering lifecycle, keyboard, billing and VIP, ad, widget, download
 * and message results.
 */
package app.webview

/**
 * Events the app sends to the H5 page.
 */
enum class BridgeEvent {
    Back,
    Appear,
    Disappear,
    OnKeyboardOpen,
    OnKeyboardClose,
    OnBillingResult,
    OnBuyVipResult,
    OnRecoverVipResult,
    OnH5AdDisplayResult,
    OnSearchFriendsDialogDismiss,
    OnResourcesDownloaded,
    OnSilentMsgReceived,
    OnEchoResponse,
    PinWidgetResult,
    InviteReward,
    ChristmasStageChanged,
}
