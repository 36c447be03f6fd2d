package app.scheme

import android.net.Uri
import app.foundation.getApplication
import app.logging.Logger
import com.facebook.applinks.AppLinkData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 深度链接帮助类
 *
 * 获取深度链接，并在首次取得时打开。
 */
object DeepLinkHelper {

    private class BobaDeepLinkHandler : (Uri?) -> Unit {
        override fun invoke(deepLink: Uri?) {
            Logger.log("tag_deeplink", "fetchBobaDeepLink deepLink=$deepLink")
            // Only the first non-null link that moves the state from Start to Completed is opened;
            // a null link leaves Start in place for the other source.
            if (deepLink != null && fetchState().compareAndSet(FetchState.Start, FetchState.Completed)) {
                openDeepLink(deepLink)
            }
        }
    }

    /**
     * 获取 Facebook App Links 延迟深度链接
     *
     * 通过 Facebook SDK 获取延迟深度链接（Deferred Deep Link）。
     */
    suspend fun fetchFacebookDeepLink() {
        Logger.log("tag_deeplink", "fetchFacebookDeepLink start")
        val deepLink = getFacebookDeepLink()
        Logger.log("tag_deeplink", "fetchFacebookDeepLink deepLink=$deepLink")
        // Shares the state with the other handler, so at most one deep link opens.
        if (deepLink != null && fetchState().compareAndSet(FetchState.Start, FetchState.Completed)) {
            openDeepLink(deepLink)
        }
    }
    /**
     * Suspends until the Facebook callback fires; a resume after cancellation is ignored.
     */
    private suspend fun getFacebookDeepLink(): Uri? = suspendCancellableCoroutine { continuation ->
        val context = getApplication().applicationContext
        AppLinkData.fetchDeferredAppLinkData(
            context,
            object : AppLinkData.CompletionHandler {
                override fun onDeferredAppLinkDataFetched(linkData: AppLinkData?) {
                    // 返回目标 URI，可能为 null
                    continuation.resume(linkData?.targetUri)
                }
            }
        )
    }


}
