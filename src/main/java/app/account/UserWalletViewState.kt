/*
 * Wallet screen state: a coin count starting at zero, plus an optional error.
 */
package app.account

import com.melnolia.mate.auge.bean.ApiErrorInfo

data class UserWalletViewState(
  val coinValue: Int = 0,
  val errorDetails: ApiErrorInfo? = null,
)
