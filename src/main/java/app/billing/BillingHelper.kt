/*
 * Opens billing and payment screens by attaching headless or dialog fragments to a
 * FragmentManager, and loads the signed-in user's account data to restore VIP status. showBilling
 * and requestPayment reuse an already-added fragment found by its class-name tag, or add a new one
 * carrying a Bundle of arguments and a listener. The dialog style instead removes any added dialog
 * before adding a fresh one. queryUserInfo runs the account request on the IO dispatcher and wraps
 * the outcome in a ResultInfo, which recoverVip consumes inside
 * GoogleBillingClient.startRequestJob.
 */
package app.billing

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.account.AccountApi
import app.account.AccountInfo
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import billing.GoogleBillingClient
import callback.PurchaseListener
import com.melvilia.ala.billing.api.ProductItem
import com.melvilia.ala.billing.helper.RequestBillingFragment
import com.melvilia.ala.billing.helper.RequestPaymentFragment
import com.melvilia.ala.billing.ui.BillingDialogFragment
import com.belrovio.account.UserInfo
import com.belrovio.account.VipInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import model.SkuType

object BillingHelper {

  private const val TAG = "tag_billing"

  /**
   * The Retrofit service is created on the first read of billingApi, not when the object is
   * initialized.
   */
  private val billingApiLazy = lazy { RetrofitHolder.instance.createService(AccountApi::class.java) }

  private val billingApi: AccountApi
    get() = billingApiLazy.value

  fun showBilling(
    fm: FragmentManager,
    style: BillingStyle = BillingStyle.FullPage,
    coinNumber: Int? = null,
    scene: String? = null,
    forResult: Boolean = false,
    onSuccess: ((ProductItem) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
  ) {
    // One listener wraps the optional lambdas and is handed to whichever fragment path runs below.
    val callback = PurchaseCallbackImpl(onSuccess, onCancel)
    // A null coinNumber or scene is stored as a null entry under its key, and forResult is always
    // present.
    val args = bundleOf("coinNumber" to coinNumber, "scene" to scene, "forResult" to forResult)
    when (style) {
      BillingStyle.FullPage -> {
        val fragment = fm.findFragmentByTag(RequestBillingFragment::class.java.name)
          as? RequestBillingFragment
        // An added fragment receives the new arguments and callback directly, so repeated calls do
        // not stack headless fragments under the same tag.
        if (fragment != null && fragment.isAdded) {
          fragment.requestBilling(args, callback)
        } else {
          val newFragment = RequestBillingFragment()
          newFragment.requestBillingListener = callback
          newFragment.arguments = args
          // commitNow attaches the fragment synchronously, so a following call in the same frame
          // already finds it by tag.
          fm.beginTransaction().add(newFragment, RequestBillingFragment::class.java.name).commitNow()
        }
      }
      else -> {
        // Every style other than FullPage lands here, and removing the old dialog and adding the
        // new one happen in one transaction.
        val transaction = fm.beginTransaction()
        val fragment = fm.findFragmentByTag(BillingDialogFragment::class.java.name)
          as? BillingDialogFragment
        if (fragment != null && fragment.isAdded) {
          transaction.remove(fragment)
        }
        val newFragment = BillingDialogFragment()
        newFragment.setCallback(callback)
        newFragment.arguments = args
        transaction.add(newFragment, BillingDialogFragment::class.java.name)
        transaction.commitNow()
      }
    }
  }

  /**
   * Returns errorCode -1 without a network call when no user is logged in. Success needs both a
   * successful result and non-null data; otherwise the API error is converted, with -1 used when
   * it carries no code.
   */
  suspend fun queryUserInfo(): GoogleBillingClient.ResultInfo<UserInfo> {
    Logger.info(TAG, "queryUserInfo start")
    val loginUser = AccountInfo.getUserInfo()
    if (loginUser == null) {
      Logger.warn(TAG, "queryUserInfo fail: loginUser is null")
      return GoogleBillingClient.ResultInfo(false, errorCode = -1, message = "loginUser is null")
    }
    val result = withContext(Dispatchers.IO) {
      // A null accountId is sent as an empty value, which keeps the map String to String.
      val params = mapOf<String, String>("userNumber" to loginUser.userNumber, "accountId" to (loginUser.accountId ?: ""))
      billingApi.getUserInfo(params)
    }
    val userInfo = result.getValueOrNull()
    if (result.isSuccess() && userInfo != null) {
      Logger.info(TAG, "queryUserInfo success: userInfo=$userInfo")
      return GoogleBillingClient.ResultInfo(true, userInfo)
    }
    val errorInfo = result.toApiErrorInfo()
    Logger.warn(TAG, "queryUserInfo fail: errorInfo=$errorInfo")
    return GoogleBillingClient.ResultInfo(false, errorCode = errorInfo.code ?: -1, message = errorInfo.message)
  }

  /**
   * onSuccess fires only when the query succeeds and the user has VIP info. A failed query,
   * missing VIP info or the job's own failure reason, passed to the second lambda, all go to
   * onFail as a message string.
   */
  fun recoverVip(
    scope: CoroutineScope,
    onSuccess: ((VipInfo) -> Unit)? = null,
    onFail: ((String) -> Unit)? = null,
  ) {
    GoogleBillingClient.startRequestJob(
      scope,
      {
        val userInfoResult = queryUserInfo()
        if (userInfoResult.isSuccess()) {
          val userVipInfo = userInfoResult.requireData().userVipInfo
          if (userVipInfo != null) {
            Logger.info(TAG, "recoverVip success: userVipInfo=$userVipInfo")
            onSuccess?.invoke(userVipInfo)
          } else {
            Logger.warn(TAG, "recoverVip fail: userVipInfo is null")
            onFail?.invoke("userVipInfo is null")
          }
        } else {
          Logger.warn(TAG, "recoverVip fail: queryUserInfo fail")
          val errorCode = userInfoResult.errorCodeValue
          val errorMessage = userInfoResult.errorText
          onFail?.invoke("queryUserInfo fail: errorCode=$errorCode, errorMessage=$errorMessage")
        }
      },
      { reason ->
        onFail?.invoke(reason)
      },
    )
  }

  /**
   * Follows the same reuse-or-add pattern as the FullPage billing path, keyed by the payment
   * fragment's class name.
   */
  fun requestPayment(
    fm: FragmentManager,
    productNumber: String,
    skuType: SkuType,
    skuNumber: String,
    offerId: String? = null,
    callback: PaymentCallback? = null,
  ) {
    val args = bundleOf("productNumber" to productNumber, "skuType" to skuType, "skuNumber" to skuNumber, "offerId" to offerId)
    val fragment = fm.findFragmentByTag(RequestPaymentFragment::class.java.name) as? RequestPaymentFragment
    if (fragment != null && fragment.isAdded) {
      fragment.launchPayment(args, callback)
    } else {
      val newFragment = RequestPaymentFragment()
      newFragment.paymentCallback = callback
      newFragment.arguments = args
      fm.beginTransaction().add(newFragment, RequestPaymentFragment::class.java.name).commitNow()
    }
  }

  /**
   * Adapts the optional lambdas to PurchaseListener. When a lambda is null, only the logging and,
   * on success, the refresh still happen.
   */
  private class PurchaseCallbackImpl(private val onSuccess: ((ProductItem) -> Unit)?, private val onCancel: (() -> Unit)?) : PurchaseListener {
    override fun onPurchaseCancelled() {
      Logger.warn(TAG, "payment cancel")
      onCancel?.invoke()
    }

    override fun onPurchaseSuccess(item: ProductItem) {
      Logger.info(TAG, "payment success item=${item}")
      onSuccess?.invoke(item)
      // The refresh starts after the caller's onSuccess has run, so that callback runs before any
      // refreshed account info.
      AccountInfo.refreshUserInfo()
    }
  }
}
