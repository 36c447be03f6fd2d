package com.melvilia.ala.ui.h5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.scheme.SchemeHandler
import com.belrovio.webview.FWebView
import com.blankj.utilcode.util.Utils
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.ui.widgets.AddWidgetDialogFragment
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class H5BridgeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pageUrl get() = TestApp.server.baseUrl + "files/h5/shop.html"

    @Before
    fun setUp() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        // Robolectric keeps statics between tests: the app's activity tracker must follow this test's App.
        Utils.init(app)
        TestApp.server.state.files["h5/shop.html"] = "<html><body>Shop</body></html>".toByteArray()
    }

    @Test
    fun pageFromServerLoadsAndBridgeAnswersThroughCallback() {
        val activity = openPage("Shop")
        val webView = webView(activity)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(pageUrl))
        assertEquals("Shop", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        val bridge = bridge(webView)
        val info = JSONObject(bridge.appInfo("{}", null)!!)
        assertTrue(info.getJSONArray("h5CallNativeMethods").toString().contains("showWidgetDialog"))
        assertEquals("Android", info.getJSONObject("headers").getString("OS"))

        bridge.nativeToast("""{"message":"Hello from H5"}""", "cb1")
        idle()
        assertEquals("Hello from H5", ShadowToast.getTextOfLatestToast())
        reply(webView, "cb1")
    }

    @Test
    fun navigateOpensTheRouteAndAnswersSuccess() {
        val activity = openPage(null)
        val webView = webView(activity)
        bridge(webView).navigate("""{"route":"$pageUrl?from=h5"}""", "cb2")
        idle()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, next.component?.className)
        assertEquals("$pageUrl?from=h5", next.getStringExtra("url"))
        assertTrue(JSONObject(reply(webView, "cb2").getString("data")).getBoolean("success"))
    }

    @Test
    fun showWidgetDialogOpensThePlantGuide() {
        val activity = openPage(null)
        bridge(webView(activity)).showWidgetDialog("""{"widgetCode":"plant"}""", "cb3")
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(AddWidgetDialogFragment::class.java.name))
        reply(webView(activity), "cb3")
    }

    @Test
    fun malformedArgumentsShowDataErrorAndStillAnswer() {
        val webView = webView(openPage(null))
        val bridge = bridge(webView)
        bridge.navigate("{not json", "cb4")
        idle()
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        assertTrue(!JSONObject(reply(webView, "cb4").getString("data")).getBoolean("success"))

        ShadowToast.reset()
        bridge.showWidgetDialog("""{"widgetCode":42}""", "cb5")
        idle()
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        reply(webView, "cb5")
    }

    /** Opens the page as a link does: ala://…/webview/h5?url=…&title=… through the app's scheme routing. */
    private fun openPage(title: String?): H5Activity {
        idle()
        val link = Uri.parse("ala://com.melvilia.ala/webview/h5").buildUpon().appendQueryParameter("url", pageUrl)
        title?.let { link.appendQueryParameter("title", it) }
        SchemeHandler.open(link.build())
        idle()
        val intent: Intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun webView(activity: Activity): FWebView = find(activity.window.decorView)!!

    private fun find(view: View): FWebView? = when (view) {
        is FWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    private fun bridge(webView: FWebView) = shadowOf(webView).getJavascriptInterface("JsWebInterface") as JsWebInterface

    /** The bridge message the app last sent to the page, which must go to its handler [callback]. */
    private fun reply(webView: FWebView, callback: String): JSONObject {
        val script = shadowOf(webView).lastEvaluatedJavascript
        val message = JSONObject(JSONTokener(script.substringAfter('(').substringBeforeLast(')')).nextValue() as String)
        assertEquals(callback, message.getString("handlerName"))
        return message
    }

    private fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }
}
