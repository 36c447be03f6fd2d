/*
 * Callback for server-refreshed user info; unlike AccountListener, it is never given null.
 */
package app.account

import com.belrovio.account.UserInfo

/**
 * Told, on the main thread, when a refresh brings new user info from the server.
 */
fun interface UserInfoObserver {
    fun onUserInfoChanged2(userInfo: UserInfo)
}
