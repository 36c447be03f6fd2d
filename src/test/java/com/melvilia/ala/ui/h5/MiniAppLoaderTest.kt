/*
 * Checks that a mini program's zip package is fetched from the test server, unpacked on the device
 * and then loaded from a file URL. The test registers a package and a MiniProgram entry and opens
 * the app's link once, which makes the app request the package list, download the zip and report
 * the installed version. A second open of the same link must load the unpacked index.html from
 * filesDir/miniapp without downloading again. openMiniApp drives the link routing and returns the
 * URL the WebView loaded, and zip builds the package in memory.
 */
package com.melvilia.ala.ui.h5

import android.net.Uri
import app.scheme.SchemeHandler
import com.belrovio.webview.FWebView
import com.blankj.utilcode.util.Utils
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.MiniProgram
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MiniAppLoaderTest {
    /**
     * A getter, so each test reads the server instance that TestApp currently holds.
     */
    private val server get() = TestApp.server

    @Before
    fun setUp() {
        failOnCrash()
        // Robolectric keeps statics between tests: the app's activity tracker and files folder must follow this test's App.
        Utils.init(app)
    }

    @After
    fun close() = closeScreens()

    @Test
    fun packageIsDownloadedCachedAndOpenedFromTheDevice() {
        val h5Url = server.baseUrl + "files/h5/pet.html"
        // Both registrations happen under the state's lock, so the server never sees the program
        // without its file.
        synchronized(server.state) {
            server.state.files["mp/pet.zip"] = zip("index.html" to "<html>Pet home</html>")
            server.state.miniPrograms += MiniProgram("petHome", "mp1", "pkg1", "3", "mp/pet.zip", h5Url)
        }
        // Opening it asks the server for the packages; its answer's version starts the download.
        openMiniApp()
        // Waits for the report, after which the only report must list version "3" for mp1.
        waitFor("mini-program/report") { server.requests("mini-program/report").isNotEmpty() }
        assertEquals("3", server.state.miniProgramReports.values.single()["mp1"])

        // The second open must be served from the copy on the device.
        val url = openMiniApp()
        assertTrue(url, url.startsWith("file://" + app.filesDir.absolutePath + "/miniapp/"))
        // The path holds the program id mp1 and an underscore followed by the MD5 of the served
        // zip.
        assertTrue(url, url.contains("/mp1/_${server.state.md5("mp/pet.zip")}/index.html"))
        // Exactly one download over both opens, so the second open reused the cached package.
        assertEquals(1, server.requests("files/mp/pet.zip").size)
    }

    /** The link a widget or push opens: ala://…/webview/h5 with the mini app's productCode; gives the url loaded. */
    private fun openMiniApp(): String {
        SchemeHandler.open(Uri.parse("ala://com.melvilia.ala/webview/h5?productCode=petHome"))
        settle()
        val activity = open(shadowOf(app).nextStartedActivity)
        val webView = views(activity.window.decorView).filterIsInstance<FWebView>().first()
        // The page may load after the activity starts, so the test polls until a URL is recorded.
        waitFor("page load") { shadowOf(webView).lastLoadedUrl != null }
        return shadowOf(webView).lastLoadedUrl
    }

    /**
     * use() closes the ZipOutputStream, which writes the archive's end records before toByteArray
     * reads the buffer.
     */
    private fun zip(vararg entries: Pair<String, String>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
    }.toByteArray()
}
