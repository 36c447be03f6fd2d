package com.melvilia.ala

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.main.HomeActivity
import com.melvilia.ala.ui.main.tab.more.MoreFragment
import com.melvilia.ala.ui.splash.SplashActivity
import com.melvilia.ala.ui.widgets.ui.my.MyWidgetsActivity
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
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

/** J1-J4, J10: the start from the launcher, scheme links, deferred links and the home tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun crashesFail() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
    }

    @Test
    fun launcherOpensHomeWithServerTabs() {
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is SplashActivity)
        val home = open(next())
        assertTrue(home is HomeActivity)
        // The guest login and the app config come from the server stand-in; the home tab shows its tabs.
        waitFor { "Popular" in texts(home.window.decorView) }
        assertTrue(TestApp.server.requests("login/guest").isNotEmpty())
        assertTrue(texts(home.window.decorView).containsAll(listOf("Discover", "Home", "More")))
    }

    @Test
    fun schemeLinkOpensItsPage() {
        open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/app/myWidgets")).setPackage(app.packageName))
        val home = open(next())
        assertTrue(home is HomeActivity)
        var page: Intent? = null
        waitFor { page = shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity; page != null }
        assertEquals(MyWidgetsActivity::class.java.name, page!!.component!!.className)
    }

    @Test
    fun unknownPageShowsDataErrorOnHome() {
        val scheme = open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/app/nothing")).setPackage(app.packageName))
        assertTrue(scheme is SchemeActivity && scheme.isFinishing)
        val home = open(next())
        assertTrue(home is HomeActivity)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bottomTabsSwitchPages() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(1)!!.view.performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue((home as FragmentActivity).supportFragmentManager.fragments.any { it is MoreFragment && it.isResumed })
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(0)!!.view.performClick()
        idle()
        assertEquals(0, pager.currentItem)
    }

    private fun open(intent: Intent): Activity {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            .let { ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Activity>
        return Robolectric.buildActivity(cls, Intent(intent).setComponent(component)).setup().get().also { idle() }
    }

    private fun next(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    /** Idles the main looper while the stand-in answers on its threads, up to 15 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
