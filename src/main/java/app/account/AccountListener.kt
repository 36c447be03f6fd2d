/*
 * Listener type for account changes; a null argument means no user is signed in.
 */
package app.account

import com.belrovio.account.UserInfo

/**
 * Told, on the main thread, each time the saved user is replaced; null after a logout.
 */
fun interface AccountListener {
    fun onUserInfoChanged(newInfo: UserInfo?)
}
