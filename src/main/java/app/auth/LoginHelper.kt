/*
 * Gates an action behind login. checkAndLogin either reports an existing registered session
 * through the callbacks at once, or shows a LoginDialogFragment whose listener forwards cancel and
 * success to the caller's callbacks. checkAndLoginAwait wraps the same flow as a suspend call that
 * returns true on onFinish and false on onCancel.
 */
package app.auth

import androidx.core.os.bundleOf
import app.account.AccountInfo
import app.logging.Logger
import com.melvilia.login.LoginDialogFragment
import com.belrovio.account.LoginType
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 登录工具类
 */
object LoginHelper {

    /**
     * 检查登录状态并根据需要展示登录弹窗。
     * @param fragmentManager 负责展示弹窗的 [FragmentManager]
     * @param forceLogin 已登录时是否仍展示登录弹窗
     * @param onAlreadyLoggedIn 已登录时回调，比如可以显示提示弹窗
     * @param onResult 登录成功回调
     * @param onCancel 取消回调
     * @param onLoginStart 开始登录回调，这里比如可以显示 loading 框
     * @param onFinish 已登录或登录成功时回调，取消登录时不回调
     */
    fun checkAndLogin(
            fragmentManager: FragmentManager,
            forceLogin: Boolean = false,
            onAlreadyLoggedIn: (() -> Unit)? = null,
            onResult: ((Boolean) -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            onLoginStart: (() -> Unit)? = null,
            onFinish: (() -> Unit)? = null,
    ) {
        // With forceLogin true this shortcut is skipped even for a registered user, and the flag
        // is also passed to the dialog through its arguments.
        if (AccountInfo.isRegisteredUser() && !forceLogin) {
            Logger.info("tag_account", "checkAndLogin had login")
            onAlreadyLoggedIn?.invoke()
            onFinish?.invoke()
            return
        }
        onLoginStart?.invoke()
        Logger.info("tag_account", "checkAndLogin login start")
        val resultListener = object : LoginResultListener {
            override fun onCancel() {
                Logger.info("tag_account", "checkAndLogin login cancel")
                onCancel?.invoke()
            }

            override fun onLoginSuccess(loginType: LoginType, result: Boolean) {
                Logger.info("tag_account", "checkAndLogin login success")
                onResult?.invoke(result)
                // Runs after onResult whatever result is, so checkAndLoginAwait resumes with true
                // even when result is false.
                onFinish?.invoke()
            }
        }
        val tag = LoginDialogFragment::class.java.name
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(tag) as? LoginDialogFragment
        // Removing an added dialog with the same tag in the same transaction as the add keeps a
        // second copy from stacking under this tag.
        if (prev != null && prev.isAdded) {
            ft.remove(prev)
        }
        val fragment = LoginDialogFragment()
        fragment.resultListener = resultListener
        fragment.arguments = bundleOf("forceLogin" to forceLogin)
        ft.add(fragment, tag)
        // Commits synchronously, even after the host has saved its state, so the dialog is
        // attached before this returns. State changes from this commit can then be lost on
        // restore.
        ft.commitNowAllowingStateLoss()
    }

    /**
     * 检查登录状态并根据需要展示登录弹窗。
     *
     * @param fragmentManager 负责展示弹窗的 [FragmentManager]
     * @param forceLogin 已登录时是否仍展示登录弹窗
     * @return true 代表已登录或登录成功，false 代表取消登录
     */
    suspend fun checkAndLoginAwait(
            fragmentManager: FragmentManager,
            forceLogin: Boolean = false,
    ): Boolean {
        return suspendCancellableCoroutine { c ->
            checkAndLogin(fragmentManager = fragmentManager, forceLogin = forceLogin, onCancel = {
                if (c.isActive) {
                    c.resume(false)
                }
            }, onFinish = {
                if (c.isActive) {
                    c.resume(true)
                }
            })
        }
    }

}
