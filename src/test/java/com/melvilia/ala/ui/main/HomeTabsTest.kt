package com.melvilia.ala.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.account.AccountInfo
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.ui.main.home.fragments.UserWidgetsFragment
import com.melvilia.ala.ui.main.tab.discovery.DiscoveryFragment
import com.melvilia.ala.ui.main.tab.more.MoreFragment
import com.melvilia.ala.ui.main.tab.more.ProfileDialogFragment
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
import stubs.server.User
import stubs.server.Widget
import java.util.concurrent.TimeUnit

/** Jobs J11-J13, J15: the home feed and its tabs, the More tab, the profile dialog and the new-user guide, from the home shell. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestApp.server
    private val state get() = server.state

    @Before
    fun crashFails() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
    }

    @Test
    fun homeShowsTheServersDiscoveryFeed() {
        val home = start()
        val list = fragment<DiscoveryFragment>(home).requireView().findViewById<RecyclerView>(R.id.rcv)
        waitFor("discovery groups") { (list.adapter?.itemCount ?: 0) > 0 }
        val hubs = synchronized(state) { state.themes.map { it["widgetCode"] }.distinct().size }
        assertEquals(hubs, list.adapter!!.itemCount)
        assertTrue(texts(list).toString(), "Countdown" in texts(list))
    }

    @Test
    fun userWidgetsTabShowsTheWidgetsListedForItsSlug() {
        val home = start()
        val author = me()
        synchronized(state) {
            val widget = Widget("w1", author.userNumber, "countdown", mapOf("widgetSize" to "medium", "widgetCode" to "countdown"))
            state.widgets[widget.userWidgetNumber] = widget
            state.discoveryWidgets["popular"] = mutableListOf(widget.userWidgetNumber)
        }
        val before = server.requests("discovery/user-widgets").size
        click(home.window.decorView, "Popular")
        waitFor("discovery/user-widgets") { server.requests("discovery/user-widgets").size > before }
        assertEquals("popular", server.requests("discovery/user-widgets").last().query["slug"])
        val list = fragment<UserWidgetsFragment>(home).requireView().findViewById<RecyclerView>(R.id.rcvList)
        waitFor("user widgets") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun moreTabShowsTheSignedInUser() {
        val home = start()
        val more = openMore(home)
        assertEquals(me().nickname, more.findViewById<TextView>(R.id.tvNickname).text.toString())
    }

    @Test
    fun profileNicknameEditReachesTheServer() {
        val home = start()
        openMore(home).findViewById<View>(R.id.cslProfile).performClick()
        settle()
        val profile = fragment<ProfileDialogFragment>(home)
        assertEquals(me().nickname, profile.binding.tvNickname.text.toString())
        profile.binding.clNickName.performClick()
        settle()
        val input = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        find<EditText>(input).setText("Kiki")
        input.findViewById<View>(com.belrovio.base.R.id.stvSubmit).performClick()
        waitFor("user/edit") { me().nickname == "Kiki" }
        settle()
        assertEquals("Kiki", fragment<MoreFragment>(home).requireView().findViewById<TextView>(R.id.tvNickname).text.toString())
    }

    @Test
    fun discoveryServerErrorIsShown() {
        server.failNext("widget/discovery", msg = "Feed unavailable")
        start()
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Feed unavailable" }
    }

    @Test
    fun newUsersPetRoomStartsTheStepGuide() {
        start()
        synchronized(state) { state.addPet(me(), "cat", "Tom") }
        val room = open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/app/myPetRoom")).setPackage(app.packageName))
        waitFor("task/novice-guidance") { server.requests("task/novice-guidance").isNotEmpty() }
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        waitFor("guide overlay") { views(content).any { it is com.belrovio.newguide.GuideLayout } }
    }

    /** The launcher start as the user does it, on to the home shell; waits for the guest account and the home feed request. */
    private fun start(): FragmentActivity {
        val home = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(home.toString(), home is HomeActivity)
        waitFor("guest and feed") { AccountInfo.getUserInfo() != null && server.requests("widget/discovery").isNotEmpty() }
        return home as FragmentActivity
    }

    /** Opens [first] as the system would and follows the activities it starts; returns the last one. */
    private fun open(first: Intent): Activity {
        var intent = first
        var activity: Activity? = null
        repeat(5) {
            val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component?.className ?: info.name) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent.setClassName(app, cls.name)).setup().get()
            settle()
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: return activity!!
        }
        return activity!!
    }

    private fun openMore(home: FragmentActivity): View {
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(1)!!.view.performClick()
        settle()
        return fragment<MoreFragment>(home).requireView()
    }

    private fun me(): User = synchronized(state) { state.users.getValue(AccountInfo.getUserInfo()!!.userNumber) }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        all(activity.supportFragmentManager.fragments).filterIsInstance<T>().first()

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }

    private fun click(root: View, text: String) {
        val view = views(root).first { it is TextView && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    private inline fun <reified T : View> find(root: View): T = views(root).filterIsInstance<T>().first()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return settle()
            settle()
        }
        throw AssertionError("Timed out waiting for $what")
    }
}
