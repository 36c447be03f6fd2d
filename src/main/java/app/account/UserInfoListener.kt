/*
 * User info callbacks with empty default bodies, so implementers override only the events they
 * need.
 */
package app.account

import com.belrovio.account.UserInfo

interface UserInfoListener {
  fun onUserInfoChanged(userInfo: UserInfo) {}
  fun onUserInfoUpdated(userInfo: UserInfo, cancelAutoLogin: Boolean) {}
  fun onUserInfoSynced(userInfo: UserInfo, cancelAutoLogin: Boolean) {}
}
