package app.scheme

import android.app.Activity
import android.net.Uri
import app.foundation.getApplication
import app.imageloader.AppScope
import app.logging.Logger
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.core.scheme.BobaDeepLinkFetcher
import com.facebook.applinks.AppLinkData
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * 深度链接帮助类
 *
 * 获取深度链接，并在首次取得时打开。
 */
object DeepLinkHelper {

    /**
     * Told when a deferred link arrives; it is then the pending link of [SchemeHandler].
     */
    interface Listener {
        fun onDeepLinkReceived(uri: Uri?)
    }

    enum class FetchState { Start, Completed }

    private val state = AtomicReference(FetchState.Start)
    private val listeners = CopyOnWriteArrayList<Listener>()
    @Volatile
    private var deferredUri: Uri? = null

    private fun fetchState(): AtomicReference<FetchState> = state

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Asks the server and Facebook for the link the app was installed from; the first one found
     * is opened.
     */
    fun fetchDeferredDeepLinks() {
        BobaDeepLinkFetcher.getDeepLink(BobaDeepLinkHandler())
        AppScope.launch { fetchFacebookDeepLink() }
    }

    /**
     * A deferred link from the attribution SDK; it competes with the other sources.
     */
    fun handle(deepLink: Uri) {
        Logger.log("tag_deeplink", "handle deepLink=$deepLink")
        if (fetchState().compareAndSet(FetchState.Start, FetchState.Completed)) {
            openDeepLink(deepLink)
        }
    }

    private fun openDeepLink(deepLink: Uri) {
        deferredUri = deepLink
        SchemeHandler.saveSchemeUri(deepLink)
        listeners.forEach { it.onDeepLinkReceived(deepLink) }
    }

    /**
     * The deferred link while nobody has handled it (it may no longer be pending, when a newer
     * link took its place); null for a link to [target] itself.
     */
    fun buildDeepLink(target: String): Uri? =
        deferredUri?.takeIf { it != SchemeHandler.consumedUri && it.lastPathSegment != target }

    fun markConsumed(target: String) {
        Logger.log("tag_deeplink", "markConsumed target=$target, deepLink=$deferredUri")
        deferredUri = null
    }

    /**
     * Reports where the home screen handled the link it took.
     */
    fun report(scene: String) {
        StatisticsCenter.report("deeplink_consume", mapOf("scene" to scene, "uri" to SchemeHandler.consumedUri?.toString()))
    }

    /**
     * Opens the link the home screen held back; [intercepted] is true when the link carried an
     * invite that the home screen handled first.
     */
    fun executeDeferredCallback(intercepted: Boolean, activity: Activity) {
        val uri = SchemeHandler.consumedUri ?: return
        Logger.log("tag_deeplink", "executeDeferredCallback intercepted=$intercepted, uri=$uri, page=${activity.javaClass.simpleName}")
        SchemeHandler.dispatch(uri)
    }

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
