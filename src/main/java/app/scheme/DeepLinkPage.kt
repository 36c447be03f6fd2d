/*
 * Deep link targets (home, discovery, web page, login, and widget and pet screens), each keyed by
 * its route path.
 */
package app.scheme

/**
 * Pages an ala://com.melvilia.ala link opens; path is the page's route.
 */
enum class DeepLinkPage(val path: String) {
    Home("/app/main"),
    Discovery("/app/discovery"),
    H5("/webview/h5"),
    Login("/login/signIn"),
    MyWidgets("/app/myWidgets"),
    EditWidget("/app/editWidget"),
    KeepPet("/app/keepPet"),
    InviteFriend("/app/inviteFriend"),
}
