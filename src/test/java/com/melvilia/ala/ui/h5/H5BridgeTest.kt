/*
 * Robolectric tests that open an H5 page through the app's link routing and call the
 * JsWebInterface bridge the way the page's script would. Each test opens the page with openPage,
 * takes the bridge from the FWebView's registered JavaScript interfaces, makes a call with a
 * callback name and runs settle() so posted work finishes. reply() then reads the last script the
 * app evaluated and checks that it went to that callback's handler. The plant reminder tests also
 * need a signed-in user, and they wait for the server to record a push state. setUp must run
 * before every test because the served page and the Utils binding are reset per test.
 */
package com.melvilia.ala.ui.h5

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.scheme.SchemeHandler
import com.belrovio.webview.FWebView
import com.blankj.utilcode.util.Utils
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.background
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.open
import com.melvilia.ala.notify.RemindNotificationPlantDialogFragment
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.views
import com.melvilia.ala.ui.widgets.AddWidgetDialogFragment
import com.melvilia.ala.waitFor
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class H5BridgeTest {
    /**
     * A getter, so every read builds the address from the current TestApp.server base URL.
     */
    private val pageUrl get() = TestApp.server.baseUrl + "files/h5/shop.html"

    @Before
    fun setUp() {
        failOnCrash()
        // Robolectric keeps statics between tests: the app's activity tracker must follow this test's App.
        Utils.init(app)
        // Served under the same path that pageUrl points at, so the WebView loads this body.
        TestApp.server.state.files["h5/shop.html"] = "<html><body>Shop</body></html>".toByteArray()
    }

    @After
    fun close() = closeScreens()

    @Test
    fun pageFromServerLoadsAndBridgeAnswersThroughCallback() {
        val activity = openPage("Shop")
        val webView = webView(activity)
        // Compared by prefix, so anything appended after the page address does not fail the check.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(pageUrl))
        assertEquals("Shop", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The state view must stay hidden once the page has loaded.
        assertFalse(activity.findViewById<View>(R.id.stateView).isShown)

        val bridge = bridge(webView)
        // appInfo answers synchronously with a JSON string, and !! fails the test if it returns
        // null.
        val info = JSONObject(bridge.appInfo("{}", null)!!)
        assertTrue(info.getJSONArray("h5CallNativeMethods").toString().contains("showWidgetDialog"))
        assertEquals("Android", info.getJSONObject("headers").getString("OS"))

        bridge.nativeToast("""{"message":"Hello from H5"}""", "cb1")
        settle()
        assertEquals("Hello from H5", ShadowToast.getTextOfLatestToast())
        // Checks that the toast call was answered through cb1 and not through some other handler.
        reply(webView, "cb1")
    }

    @Test
    fun navigateOpensTheRouteAndAnswersSuccess() {
        val activity = openPage(null)
        val webView = webView(activity)
        bridge(webView).navigate("""{"route":"$pageUrl?from=h5"}""", "cb2")
        settle()
        // The started intent can be recorded on the application or on the activity, depending on
        // which context started it, so both are checked.
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, next.component?.className)
        assertEquals("$pageUrl?from=h5", next.getStringExtra("url"))
        // The reply's data field is itself a JSON string, so it is parsed a second time to read
        // success.
        assertTrue(JSONObject(reply(webView, "cb2").getString("data")).getBoolean("success"))
    }

    @Test
    fun showWidgetDialogOpensThePlantGuide() {
        val activity = openPage(null)
        bridge(webView(activity)).showWidgetDialog("""{"widgetCode":"plant"}""", "cb3")
        settle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(AddWidgetDialogFragment::class.java.name))
        reply(webView(activity), "cb3")
    }

    /** J6: the page's plant reminder, with notifications off in the settings, tells the server the push state and closes. */
    @Test
    fun plantReminderTurnsNotificationsOnWithTheServer() {
        val user = signIn()
        val reminder = plantReminder("cb6")
        click(reminder.requireView(), "Turn on")
        // Polls until the server holds a push state for the user and the dialog fragment is no
        // longer attached.
        waitFor("push state and closed") { user.push != null && !reminder.isAdded }
    }

    /** The server's answer comes after the user has left the app: the plant reminder still closes. */
    @Test
    fun plantReminderAnsweredInTheBackgroundCloses() {
        val user = signIn()
        val reminder = plantReminder("cb7")
        // The stand-in answers only once the screen has stopped.
        synchronized(TestApp.server.state) {
            click(reminder.requireView(), "Turn on")
            background()
        }
        waitFor("push state and closed") { user.push != null && !reminder.isAdded }
    }

    @Test
    fun malformedArgumentsShowDataErrorAndStillAnswer() {
        val webView = webView(openPage(null))
        val bridge = bridge(webView)
        // Malformed JSON must still produce the data-error toast and a reply whose success is
        // false.
        bridge.navigate("{not json", "cb4")
        settle()
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        assertTrue(!JSONObject(reply(webView, "cb4").getString("data")).getBoolean("success"))

        ShadowToast.reset()
        // A number where a string is expected also counts as a data error, even though the JSON
        // itself parses.
        bridge.showWidgetDialog("""{"widgetCode":42}""", "cb5")
        settle()
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        reply(webView, "cb5")
    }

    /** Opens the page as a link does: ala://…/webview/h5?url=…&title=… through the app's scheme routing. */
    private fun openPage(title: String?): H5Activity {
        settle()
        // buildUpon query-encodes the url and title, so the page address travels intact inside the
        // link.
        val link = Uri.parse("ala://com.melvilia.ala/webview/h5").buildUpon().appendQueryParameter("url", pageUrl)
        title?.let { link.appendQueryParameter("title", it) }
        SchemeHandler.open(link.build())
        settle()
        // The intent that the scheme routing recorded on the application is launched; the cast
        // fails if routing picked another screen.
        return open(shadowOf(app).nextStartedActivity) as H5Activity
    }

    /** The page's plant reminder, with notifications off in the settings. */
    private fun plantReminder(callback: String): RemindNotificationPlantDialogFragment {
        // The platform's clock (which DateUtils reads) shows the app's date, so the reminder's day is not "today".
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Notifications are switched off for the app while POST_NOTIFICATIONS is granted, so the
        // off state comes only from the settings.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = openPage(null)
        bridge(webView(activity)).showNotificationDialog("""{"icon":"$pageUrl"}""", callback)
        settle()
        // single() fails if no reminder or more than one reminder was shown.
        return activity.supportFragmentManager.fragments.filterIsInstance<RemindNotificationPlantDialogFragment>().single()
    }

    /**
     * Walks the window's view tree and takes the first FWebView.
     */
    private fun webView(activity: Activity): FWebView = views(activity.window.decorView).filterIsInstance<FWebView>().first()

    /**
     * The bridge is looked up by the name it was registered under, and the cast fails if another
     * object sits there.
     */
    private fun bridge(webView: FWebView) = shadowOf(webView).getJavascriptInterface("JsWebInterface") as JsWebInterface

    /** The bridge message the app last sent to the page, which must go to its handler [callback]. */
    private fun reply(webView: FWebView, callback: String): JSONObject {
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The script passes one JSON string literal inside a call's parentheses. The text between
        // the first '(' and the last ')' is read by JSONTokener as a string, and that string is
        // then parsed as the message. For example, f("{\"handlerName\":\"cb1\"}") yields an object
        // whose handlerName is cb1.
        val message = JSONObject(JSONTokener(script.substringAfter('(').substringBeforeLast(')')).nextValue() as String)
        assertEquals(callback, message.getString("handlerName"))
        return message
    }
}
