/*
 * Drives the app under Robolectric through the launcher start, scheme links and the bottom tabs,
 * using shared helpers such as launch, link, waitFor and settle. Setup and teardown run around
 * every test.
 */
package com.melvilia.ala

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.main.HomeActivity
import com.melvilia.ala.ui.main.tab.more.MoreFragment
import com.melvilia.ala.ui.splash.SplashActivity
import com.melvilia.ala.ui.widgets.ui.my.MyWidgetsActivity
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J1-J4, J10: the start from the launcher, scheme links, deferred links and the home tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun crashesFail() = failOnCrash()

    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    fun close() = closeScreens()

    @Test
    fun launcherOpensHomeWithServerTabs() {
        val home = launch()
        // The last two screens opened must be the splash followed by home, in that order.
        assertEquals(listOf(SplashActivity::class.java, HomeActivity::class.java), screens.takeLast(2).map { it.get().javaClass })
        // The guest login and the app config come from the server stand-in; the home tab shows its tabs.
        waitFor("home tabs") { "Popular" in texts(home.window.decorView) }
        // Checked after the wait, once the tab text shows the home has loaded.
        assertTrue(TestApp.server.requests("login/guest").isNotEmpty())
        assertTrue(texts(home.window.decorView).containsAll(listOf("Discover", "Home", "More")))
    }

    @Test
    fun schemeLinkOpensItsPage() {
        val last = link("app/myWidgets")
        assertTrue(screens.any { it.get() is HomeActivity })
        // If the link already landed on MyWidgetsActivity, its intent is used; otherwise the test
        // waits for an activity started by the application or by the last screen.
        var page: Intent? = last.intent.takeIf { last is MyWidgetsActivity }
        // page ?: keeps the first intent found, so later polls do not replace it.
        waitFor("the page") { page = page ?: shadowOf(app).nextStartedActivity ?: shadowOf(last).nextStartedActivity; page != null }
        assertEquals(MyWidgetsActivity::class.java.name, page!!.component!!.className)
    }

    @Test
    fun unknownPageShowsDataErrorOnHome() {
        val home = link("app/nothing")
        // The screen before home is the one the link opened, and it must already be finishing.
        val scheme = screens.takeLast(2).first().get()
        assertTrue(scheme is SchemeActivity && scheme.isFinishing)
        assertTrue(home is HomeActivity)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(com.garnera.res.R.string.toast_data_error), ShadowToast.getTextOfLatestToast())
        // No further page may be started for an unknown target.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bottomTabsSwitchPages() {
        // Built directly rather than launched, and kept in screens with the other opened screens.
        val home = Robolectric.buildActivity(HomeActivity::class.java).also { screens += it }.setup().get()
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(1)!!.view.performClick()
        settle()
        assertEquals(1, pager.currentItem)
        // Tab 1 must show a resumed MoreFragment, not just move the pager.
        assertTrue((home as FragmentActivity).supportFragmentManager.fragments.any { it is MoreFragment && it.isResumed })
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(0)!!.view.performClick()
        settle()
        assertEquals(0, pager.currentItem)
    }
}
