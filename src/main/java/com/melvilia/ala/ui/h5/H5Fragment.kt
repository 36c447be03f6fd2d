/*
 * Hosts a pooled web view inside a fragment and drives its page through a view model. When the
 * view is created, the fragment registers for keyboard changes, puts a pooled web view into the
 * container, reads the launch arguments, then configures settings, back handling, the script
 * bridge and a client that reports load outcomes. Page loading is handed to the view model along
 * with the binding and this fragment, whose internal fields stay reachable from the same module.
 * Pause and resume are passed on to the web view, and the view goes back to the pool when the
 * fragment view is destroyed.
 */
package com.melvilia.ala.ui.h5

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.AppConfig
import app.h5.WebViewPool
import app.webview.BridgeEvent
import app.webview.WebClient
import app.webview2.H5Utils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.KeyboardHelper
import com.garnera.base.utils.ext.finishActivity
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.viewLifecycleScope
import app.common2.toJson
import com.garnera.res.R
import com.melvilia.ala.databinding.FragmentH5Binding
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.webview.FWebView
import app.imageloader.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import miniapp.MiniApp2
import okio.ByteString.Companion.decodeBase64
import java.io.File
import java.nio.charset.Charset

class H5Fragment : AbsBaseFragment(), KeyboardHelper.OnKeyboardChangedListener {
    private lateinit var binding: FragmentH5Binding
    internal var title: String? = null
    internal var productCode: String? = null
    private var subPage: String? = null
    internal var productH5Url: String? = null
    private var extras: String? = null
    /**
     * Built in readArguments from the url argument plus the decoded extras, and empty until then.
     * logDebugInfo treats a blank value as "no url" and falls back to productCode.
     */
    internal var url: String = ""
    private var type: Int = 0
    private var eventId: String = ""   // 事件ID
    /**
     * Assigned only by attachWebView, and every use goes through a safe call, so calls made before
     * attachment do nothing.
     */
    internal var webView: FWebView? = null

    private val viewModel: H5ViewModel by viewModels()
    private var errorFlag = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the web view back to WebViewPool, which made it in attachWebView.
        WebViewPool.releaseWebView(webView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        KeyboardHelper.registerFragmentAsListener(this)
        // The order matters: the web view must be attached before setupWebView, whose
        // webView?.apply would otherwise skip all setup. Arguments are read first so the fields
        // are filled before initWebData starts loading.
        attachWebView()
        readArguments(arguments)
        setupWebView()
    }

    /**
     * 键盘收起回调
     */
    override fun onKeyboardClosed() {
        // Sends an empty payload, and the page's reply is only logged.
        webView?.sendEvent(BridgeEvent.OnKeyboardClose, "") { logKeyboardClose(it) }
    }

    /**
     * 键盘弹起回调
     */
    override fun onKeyboardOpened(keyboardHeight: Int, keyboardHeightWithoutNavigationBar: Int, navigationBarHeight: Int) {
        // Only keyboardHeight reaches the page, serialised by toJson. The height without the
        // navigation bar and the bar height are ignored.
        val map = mapOf("keyboardHeight" to keyboardHeight)
        webView?.sendEvent(BridgeEvent.OnKeyboardOpen, map.toJson()) { logKeyboardOpen(it) }
    }

    private fun readArguments(bundle: Bundle?) {
        // extras arrive base64-encoded and are decoded with the platform default charset. Okio's
        // decodeBase64 returns null on invalid input, so bad extras become null rather than
        // throwing.
        extras = bundle?.getString("extras")
            ?.decodeBase64()
            ?.string(Charset.defaultCharset())
        title = bundle?.getString("title")
        // A missing url argument is passed on as null, and H5Utils decides the result.
        url = H5Utils.appendFragmentParams(bundle?.getString("url"), extras)
        productCode = bundle?.getString("productCode")
        subPage = bundle?.getString("subPage")
        productH5Url = bundle?.getString("productH5URL")
        Logger.info(
            "H5Fragment",
            "open url=$url  title=$title productCode=$productCode subPage=$subPage productH5URL=$productH5Url, extras=${bundle?.getString("extras")}"
        )
    }

    private fun setupWebView() {
        // Fragment 自己处理物理返回键
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            })
        binding.sflBack
            .setOnDebouncedClickListener {
                goBack()
            }
        // If no web view was attached, nothing below runs, including initWebData, so no page is
        // loaded.
        webView?.apply {
            setClosePage {
                finishActivity()
            }
            settings.apply {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                allowFileAccess = true
                allowContentAccess = true
                domStorageEnabled = true
            }

            // The host activity is cast to AbsBaseActivity, and the cast throws if the fragment
            // sits in any other activity.
            JsWebInterface(requireActivity() as AbsBaseActivity, viewLifecycleOwner, this, this@H5Fragment::goBack)
            initWebData()
            webViewClient = object : WebClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Logger.info(getPageName(), "onPageFinished $url progress=${view?.progress}")
                    // Success is recorded only when progress has reached 100. A finish callback at
                    // lower progress leaves no statistics event.
                    if (view?.progress == 100) {
                        StatisticsCenter.onEvent(
                            "webview_finish",
                            mapOf(
                                "type" to type,
                                "url" to url,
                                "event_id" to eventId,
                                "success" to 1  //1 load success, 2 load failure
                            )
                        )
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Logger.info(getPageName(), "onReceivedError(${request?.url}, ${error?.errorCode} ${error?.description})")
                    // For file URLs the error log also records an existence check on the request
                    // URL string.
                    if (request?.url?.toString()?.startsWith("file") == true) {
                        val f = File(request?.url.toString()).exists()
                        Logger.info(getPageName(), "onReceivedError(${request?.url} exists?=$f)")
                    }
                    // Only main-frame failures switch to the error screen and report success 2.
                    // Failed subresources such as images or scripts are only logged.
                    if (request != null && request.isForMainFrame) {
                        showErrorState()
                        StatisticsCenter.onEvent(
                            "webview_finish",
                            mapOf(
                                "type" to type,
                                "url" to request.url?.toString(),
                                "event_id" to eventId,
                                "success" to 2,  //1 load success, 2 load failure
                                "extra" to "(${error?.errorCode}, ${error?.description})"
                            )
                        )
                    }
                }
            }
        }
    }

    private fun attachWebView() {
        // The pool supplies the view. Clearing the container first keeps exactly one web view as
        // its child.
        val webView = WebViewPool.acquireWebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.webViewContainer.removeAllViews()
        binding.webViewContainer.addView(webView)
        this.webView = webView
    }

    private fun logDebugInfo() {
        // In debug builds only, after a 2000 ms delay, a javascript: URL writes the target to the
        // page console. If url is blank, it shows the mini-app version with either the matching
        // resource or productH5Url.
        if (AppConfig.isDebug) {
            viewLifecycleScope.launch {
                delay(2000)
                if (url.isNotBlank()) {
                    webView?.loadUrl("javascript:console.log(\"${"**************************************\n loadURL:$url"}\")")
                } else if (!productCode.isNullOrBlank()) {
                    val version = MiniApp2.currentInfo?.getVersion()
                    val itemResource = MiniApp2.currentInfo?.findResource(productCode!!)
                    if (itemResource == null) {
                        webView?.loadUrl("javascript:console.log(\"${"**************************************\nmainVersion: $version\n productH5URL=> $productH5Url"}\")")
                    } else {
                        webView?.loadUrl("javascript:console.log(\"${"**************************************\nmainVersion: $version\n itemResource=> $itemResource"}\")")
                    }
                }
            }
        }
        // Runs on the IO dispatcher in the fragment's lifecycleScope, not the view's, and logs the
        // installed system WebView version. On API 28 and later, longVersionCode is narrowed to
        // Int. A missing package is logged as a warning.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val p = context?.packageManager?.getPackageInfo("com.google.android.webview", 0)
                val name = p?.versionName
                val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    p?.longVersionCode?.toInt()
                } else {
                    p?.versionCode
                }
                Logger.info(getPageName(), "WebViewVersion name: $name - Version code: $code")
            } catch (e: PackageManager.NameNotFoundException) {
                // WebView not installed
                Logger.warn(getPageName(), "WebViewVersion not installed")
            }
        }
    }

    private fun goBack() {
        // Back steps through the page history first and finishes the hosting activity only when
        // there is no history left.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finishActivity()
        }
    }

    private fun initWebData() {
        // Launched in AppScope, not a fragment scope, so loading is not cancelled when the view or
        // fragment goes away.
        AppScope.launch {
            viewModel.loadPageData(binding, this@H5Fragment)
        }

        // 日志打印
        logDebugInfo()
    }

    private fun showWebView() {
        webView?.isVisible = true
        binding.stateView.isVisible = false
    }

    /**
     * Hides the web view and shows the state view with its loading indicator.
     */
    private fun showStateView() {
        webView?.isVisible = false
        binding.stateView.isVisible = true
        binding.stateView.showLoading()
    }

    /**
     * Internal so that code outside the client, such as the view model in the same module, can
     * show the error screen.
     */
    internal fun showErrorState() {
        binding.stateView.showResult(
            R.string.text_status_404_err_title,
            R.string.text_status_404_err_desc,
            R.drawable.img_404
        )
        binding.stateView.isVisible = true
        webView?.isVisible = false
        // Tapping the error screen reloads and shows the web view at once, before the reload
        // finishes. If the main frame fails again, onReceivedError puts the error screen back.
        binding.stateView.setOnDebouncedClickListener {
            webView?.reload()
            webView?.isVisible = true
            binding.stateView.isVisible = false
        }
    }

    private fun logKeyboardOpen(s: String?) {
        // Logs whatever the page returns to the keyboard-open event.
        Logger.debug("JsWebInterface", "onKeyboardOpen callback $s")
    }

    private fun logKeyboardClose(s: String?) {
        Logger.debug("JsWebInterface", "onKeyboardClose callback $s")
    }
}
