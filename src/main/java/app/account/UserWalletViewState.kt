package app.account

import com.melnolia.mate.auge.bean.ApiErrorInfo

/**
 * Defaults describe a wallet with zero coins and no error recorded.
 */
data class UserWalletViewState(
  val coin: Int = 0,
  val errorInfo: ApiErrorInfo? = null,
)
