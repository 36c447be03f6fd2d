package app.scheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import app.common2.toJson
import app.config.AppViewModel
import app.logging.Logger
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.garnera.res.R
import com.melvilia.ala.ui.main.HomeActivity
import scheme.HomeTab
import toast.ToastHelper

/**
 * Routes ala://com.melvilia.ala/<page> links: the path names the page's route and the query
 * parameters become its extras. A link opened from outside is kept as the pending link and handed
 * to the home screen, which runs its login and invite steps before opening the page.
 */
object SchemeHandler {

    private const val TAG = "tag_scheme"

    /**
     * Turns a link into the widget JSON its page needs, or null when the link names no widget.
     */
    interface Handler {
        fun handle(schemeUri: Uri): String?
    }

    private var appContext: Context? = null
    private var handler: Handler? = null

    @Volatile
    private var pendingUri: Uri? = null
    private var pendingExtras: Bundle? = null
    @Volatile
    private var pageActive = false

    /**
     * The link the home screen took last and the extras it came with; [dispatch] opens it with
     * them.
     */
    @Volatile
    internal var consumedUri: Uri? = null
        private set
    private var consumedExtras: Bundle? = null

    private class FallbackSchemeAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            Logger.log("tag_scheme", "handleSchemeUri fallback")
            // Launches when possible; otherwise shows the fallback on the held activity.
            if (SchemeHandler.isLaunchable()) {
                SchemeHandler.launch()
            } else {
                showFallback(activity)
            }
        }
    }

    fun register(context: Context, handler: Handler) {
        appContext = context.applicationContext
        this.handler = handler
    }

    fun extractUri(intent: Intent?): Uri? = intent?.data

    fun saveSchemeUri(uri: Uri?) {
        pendingUri = uri
        pendingExtras = null
    }

    fun pendingDeepLink(): Uri? = pendingUri

    /**
     * Marks the pet room open or closed; only an open page takes the pending link with
     * [getSchemeUri].
     */
    fun setPageActive(active: Boolean) {
        pageActive = active
    }

    /**
     * The link still pending while [page] is open, taken off as consumed so it is handled once; a
     * link to [page] itself is taken off and needs nothing more.
     */
    fun getSchemeUri(page: String): Uri? {
        val uri = pendingUri?.takeIf { pageActive } ?: return null
        consumedUri = uri
        consumedExtras = pendingExtras
        saveSchemeUri(null)
        return uri.takeIf { it.lastPathSegment != page }
    }

    /**
     * Brings the home screen up; it takes the pending link with [consumeDeepLink]. The extras of
     * the opening intent travel with the pending link to the page it opens.
     */
    fun dispatchScheme(uri: Uri?, activity: Activity, extras: Bundle?, isSchemePage: Boolean) {
        if (uri != null && uri == pendingUri) pendingExtras = extras
        log(uri, "dispatchScheme")
        ARouter.getInstance().build(DeepLinkPage.Home.path)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(activity)
        if (isSchemePage) activity.finish()
    }

    /**
     * Runs [block] with the pending link, if there is one; [clear] takes it off first, so it is
     * handled once.
     */
    suspend fun consumeDeepLink(clear: Boolean, block: suspend (Uri) -> Unit) {
        val uri = pendingUri ?: return
        consumedUri = uri
        consumedExtras = pendingExtras
        if (clear) saveSchemeUri(null)
        block(uri)
    }

    fun log(uri: Uri?, scene: String) {
        Logger.info(TAG, "$scene: uri=${uri ?: consumedUri}")
    }

    /**
     * Opens the page the link names, with the extras it came with when it is the link just
     * consumed.
     */
    fun dispatch(uri: Uri) {
        navigate(uri, ActivityUtils.getTopActivity(), if (uri == consumedUri) consumedExtras else null)
    }

    /**
     * Opens an in-app click action: web links in the H5 page, app links by their route.
     */
    fun handle(uri: Uri) {
        if (uri.scheme == "http" || uri.scheme == "https") {
            ARouter.getInstance().build(DeepLinkPage.H5.path)
                .withString("url", uri.toString())
                .navigation(ActivityUtils.getTopActivity() ?: appContext)
        } else {
            dispatch(uri)
        }
    }

    fun open(uri: Uri) = handle(uri)

    /**
     * A link to [subPage] of the home mini app from the app config, [params] passed as Base64 JSON
     * extras, the form the egg window opens the brood page with.
     */
    fun buildUri(subPage: String, params: Map<String, String>): Uri =
        Uri.parse(AppViewModel.getAppConfigInfo()?.miniApp?.petHome.orEmpty()).buildUpon()
            .appendQueryParameter("subPage", subPage)
            .appendQueryParameter("extras", Base64.encodeToString(params.toJson()?.toByteArray(), Base64.NO_WRAP))
            .build()

    fun openKeepPet() {
        navigate(Uri.Builder().scheme("ala").authority("com.melvilia.ala").path(DeepLinkPage.KeepPet.path).build(), ActivityUtils.getTopActivity(), null)
    }

    private fun navigate(uri: Uri, activity: Activity?, extras: Bundle?) {
        log(uri, "navigate")
        val path = uri.path?.takeIf { it.length > 1 } ?: DeepLinkPage.Home.path
        try {
            val postcard = if (path == DeepLinkPage.Discovery.path) {
                ARouter.getInstance().build(DeepLinkPage.Home.path).withSerializable("homeTab", HomeTab.Discovery)
            } else {
                ARouter.getInstance().build(path)
            }
            uri.queryParameterNames.forEach { postcard.withString(it, uri.getQueryParameter(it)) }
            if (extras?.containsKey("widgetInfo") != true) {
                handler?.handle(uri)?.let { postcard.withString("widgetInfo", it) }
            }
            extras?.let { postcard.with(Bundle(it).apply { putAll(postcard.extras) }) }
            postcard.navigation(activity ?: appContext, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {}

                override fun onLost(postcard: Postcard) {
                    fallback(activity)
                }
            })
        } catch (e: Exception) {
            Logger.error(TAG, "navigate fail: uri=$uri", e)
            fallback(activity)
        }
    }

    private fun fallback(activity: Activity?) {
        val current = activity ?: ActivityUtils.getTopActivity()
        if (current != null) FallbackSchemeAction(current).invoke() else launch()
    }

    /**
     * True while the home screen is not open, so an unknown link still lands the user in the app.
     */
    private fun isLaunchable(): Boolean = ActivityUtils.getActivityList().none { it is HomeActivity }

    private fun launch() {
        ARouter.getInstance().build(DeepLinkPage.Home.path).navigation(appContext)
    }

    private fun showFallback(activity: Activity) {
        Logger.warn(TAG, "no page for the link on ${activity.javaClass.simpleName}")
        ToastHelper.show(R.string.toast_data_error)
    }
}
