/*
 * Keeps at most one pre-built FWebView so a page can open without paying its creation cost. Once
 * registered, every started AbsBaseActivity whose status bar mode is not Temp schedules idle-time
 * creation. acquireWebView hands out the cached view, rebinding its context to the caller, or else
 * builds a new one; either way it empties the cache. releaseWebView destroys a view rather than
 * returning it, so the next preload builds a fresh one.
 */
package app.h5

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.view.ViewGroup
import app.common2.ActivityLifecycleAdapter
import app.foundation.getApplication
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.belrovio.webview.FWebView
import app.logging.Logger

//仅管理一个


object WebViewPool {
    private const val webViewTag = "tag_webView"
    private var cachedWebView: FWebView? = null
    private val lifecycleCallbacks = object : ActivityLifecycleAdapter() {
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            if (activity is AbsBaseActivity && activity.getStatusBarMode() != StatusBarMode.Temp) {
                schedulePreload()
            }
        }
    }

    fun schedulePreload() {
        // This check and the one in createPreloadedWebView stop a second view being built when
        // several idle handlers were queued before one ran.
        if (cachedWebView == null) {
            //idle的时候再去创建实例
            Looper.myQueue().addIdleHandler { createPreloadedWebView() }
        }
    }

    private fun createPreloadedWebView(): Boolean {
        if (cachedWebView == null) {
            Logger.d("tag_webView", "createWebView call")
            // Built on the application context inside a MutableContextWrapper so acquireWebView
            // can later swap in the activity.
            val context: Context = MutableContextWrapper(getApplication())
            cachedWebView = FWebView(context)
        }
        // Returning false removes the idle handler after a single run.
        return false
    }

    fun acquireWebView(context: Context): FWebView {
        var webView = cachedWebView

        if (webView == null) {
            Logger.d("tag_webView", "acquireWebView create")
            webView = FWebView(context)
        } else {
            Logger.d("tag_webView", "acquireWebView reuse")
            (webView.context as? MutableContextWrapper)?.baseContext = context

        }
        cachedWebView = null // 仅管理一个，取走再置空
        return webView
    }

    fun releaseWebView(webView: FWebView?) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            // 从父容器中移除
            val parent = webView.parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }

            //这里直接销毁掉
            webView.destroy()
        }
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
}
