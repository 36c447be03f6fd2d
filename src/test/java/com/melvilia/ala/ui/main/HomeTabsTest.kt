/*
 * Tests the home shell from a real launcher start: the discovery feed, the user-widgets tab, the
 * More tab and its rows, the profile dialog's edit, log-out and delete actions, a server error,
 * and the new-user guide. start() launches the app and waits for the guest account and the feed
 * request. Later steps move through tabs and dialogs with click helpers and settle(), then check
 * started intents, fragments or the server's state. Reads of the shared server state are wrapped
 * in synchronized(state) because the server answers on other threads. me() always resolves the
 * current account's User from the server, so it tracks sign-ins and log-outs.
 */
package com.melvilia.ala.ui.main

import android.content.ClipboardManager
import android.content.Intent
import android.view.MotionEvent
import android.webkit.WebView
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
import com.garnera.base.dialog.SystemDialogFragment
import com.melvilia.ala.R
import com.melvilia.ala.app
import com.melvilia.ala.billing.ui.BillingActivity
import com.melvilia.ala.open
import com.melvilia.ala.signIn
import com.melvilia.ala.ui.invite.InviteActivity
import com.melvilia.ala.ui.lang.LanguageActivity
import com.melvilia.ala.ui.main.friends.FriendsActivity
import com.melvilia.ala.ui.main.friends.NewSearchUserDialogFragment
import com.melvilia.ala.ui.settings.AboutActivity
import com.melvilia.ala.ui.settings.NotificationSettingsActivity
import com.melvilia.ala.ui.settings.dialog.AppReviewDialogFragment
import com.melvilia.ala.ui.settings.feedback.FeedbackActivity
import com.melvilia.ala.ui.settings.permission.PermissionSettingsActivity
import com.melvilia.login.LoginDialogFragment
import com.melvilia.ala.TestApp
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.settle
import com.melvilia.ala.texts
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import com.melvilia.ala.ui.main.home.fragments.UserWidgetsFragment
import com.melvilia.ala.ui.main.tab.discovery.DiscoveryFragment
import com.melvilia.ala.ui.main.tab.more.MoreFragment
import com.melvilia.ala.ui.main.tab.more.ProfileDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.User
import stubs.server.Widget

/** Jobs J11-J13, J15: the home feed and its tabs, the More tab, the profile dialog and the new-user guide, from the home shell. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val server get() = TestApp.server
    /**
     * Getters, so they follow TestApp's current server and its state.
     */
    private val state get() = server.state

    @Before
    fun crashFails() = failOnCrash()

    @After
    fun close() = closeScreens()

    @Test
    fun homeShowsTheServersDiscoveryFeed() {
        val home = start()
        val list = fragment<DiscoveryFragment>(home).requireView().findViewById<RecyclerView>(R.id.rcv)
        waitFor("discovery groups") { (list.adapter?.itemCount ?: 0) > 0 }
        // The expected count is one group for each distinct widgetCode among the server's themes,
        // read under the lock.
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
        // The count is taken first, so the wait passes only on a request made by this tap.
        val before = server.requests("discovery/user-widgets").size
        click(home.window.decorView, "Popular")
        waitFor("discovery/user-widgets") { server.requests("discovery/user-widgets").size > before }
        // The newest request must carry the tab's slug in its query string.
        assertEquals("popular", server.requests("discovery/user-widgets").last().query["slug"])
        val list = fragment<UserWidgetsFragment>(home).requireView().findViewById<RecyclerView>(R.id.rcvList)
        waitFor("user widgets") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun moreTabShowsTheSignedInUser() {
        val bob = signIn("Bob")
        val home = start()
        val more = openMore(home)
        assertEquals(bob.nickname, more.findViewById<TextView>(R.id.tvNickname).text.toString())
        val copy = more.findViewById<View>(R.id.ivIDCopy)
        // A width above zero shows the icon was laid out as well as being visible.
        assertTrue(copy.isShown && copy.width > 0)
        copy.performClick()
        assertEquals(bob.accountId, app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text.toString())
        click(more, app.getString(R.string.text_add_friends_title))
        assertTrue(fragments(home).any { it is NewSearchUserDialogFragment })
    }

    @Test
    fun moreRowsOpenTheirScreens() {
        val home = start()
        val more = openMore(home)
        // Each row is tapped by its label, which must be on screen.
        fun tap(label: Int): Intent? {
            val text = app.getString(label)
            assertTrue(text, text in texts(more))
            click(more, text)
            return shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity
        }
        // Each label must open exactly this activity class.
        mapOf(
            R.string.text_set_coin to BillingActivity::class.java,
            R.string.text_set_permission to PermissionSettingsActivity::class.java,
            R.string.text_settings_menu_lang to LanguageActivity::class.java,
            R.string.text_notification to NotificationSettingsActivity::class.java,
            R.string.text_set_feedback to FeedbackActivity::class.java,
            R.string.text_set_about to AboutActivity::class.java,
        ).forEach { (label, screen) -> assertEquals(screen.name, tap(label)?.component?.className) }
        // The user guide row starts a screen, which is launched so its WebView can be inspected.
        val guide = open(tap(R.string.text_more_user_guide)!!)
        val page = views(guide.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(server.baseUrl + "files/h5/guide.html"))
        // The 404 error title must not appear anywhere in the guide's window.
        assertTrue(app.getString(com.garnera.res.R.string.text_status_404_err_title) !in texts(guide.window.decorView))
        tap(R.string.text_app_review)
        assertTrue(fragments(home).any { it is AppReviewDialogFragment })
        // A guest is asked to log in before the friends screen.
        tap(R.string.text_set_friends)
        // The login dialog is closed without signing in, and only after signIn() does the same row
        // open the friends screen.
        fragments(home).filterIsInstance<LoginDialogFragment>().single().dismiss()
        signIn()
        assertEquals(FriendsActivity::class.java.name, tap(R.string.text_set_friends)?.component?.className)
        assertEquals(InviteActivity::class.java.name, tap(R.string.text_set_invite)?.component?.className)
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
        // The nickname input is the last DialogFragment added, above the profile dialog.
        val input = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        find<EditText>(input).setText("Kiki")
        input.findViewById<View>(com.belrovio.base.R.id.stvSubmit).performClick()
        // Passes once the server's record for the current account shows the new name.
        waitFor("user/edit") { me().nickname == "Kiki" }
        // The tab shows the new name once the app has refreshed the user from user/info.
        waitFor("the new nickname on the More tab") { fragment<MoreFragment>(home).requireView().findViewById<TextView>(R.id.tvNickname).text.toString() == "Kiki" }
    }

    @Test
    fun profileLogOutLeavesANewGuest() {
        val bob = signIn("Bob")
        val home = start()
        confirmInProfile(home, R.string.text_logout)
        // Waits until the stored account is a guest again.
        waitFor("guest") { AccountInfo.getUserInfo()?.isGuest == true }
        settle()
        // The new guest must be a different server user from Bob.
        assertTrue(me().userNumber != bob.userNumber)
        assertEquals(me().nickname, openMore(home).findViewById<TextView>(R.id.tvNickname).text.toString())
    }

    @Test
    fun profileAccountDeletionReachesTheServer() {
        val bob = signIn("Bob")
        val home = start()
        confirmInProfile(home, R.string.text_settings_menu_logoff)
        // Both the server's deleted flag and a fallback to a guest account are required.
        waitFor("delete-user") { bob.deleted && AccountInfo.getUserInfo()?.isGuest == true }
    }

    @Test
    fun discoveryServerErrorIsShown() {
        // The next widget/discovery call fails with this message, which the app must show as a
        // toast.
        server.failNext("widget/discovery", msg = "Feed unavailable")
        start()
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Feed unavailable" }
    }

    @Test
    fun newUsersStepGuideRunsThroughItsPropsToItsEnd() {
        start()
        // A pet is added under the lock before the pet room opens.
        synchronized(state) { state.addPet(me(), "cat", "Tom") }
        val room = link("app/myPetRoom")
        waitFor("task/novice-guidance") { server.requests("task/novice-guidance").isNotEmpty() }
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        waitFor("guide overlay") { views(content).any { it is com.belrovio.newguide.GuideLayout } }
        // Each tap on the mask takes the highlighted step: the bars open, their props are given, the guide ends.
        repeat(20) {
            val guide = views(content).filterIsInstance<com.belrovio.newguide.GuideLayout>().firstOrNull() ?: return@repeat
            // A down and an up at (1, 1) make one tap on the guide's mask.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            settle()
        }
        waitFor("task/finish-novice") { server.requests("task/finish-novice").isNotEmpty() }
    }

    /** The launcher start as the user does it, on to the home shell; waits for the guest account and the home feed request. */
    private fun start(): FragmentActivity {
        val home = launch()
        assertTrue(home.toString(), home is HomeActivity)
        // Both conditions must hold, so later steps see a signed-in guest and a requested feed.
        waitFor("guest and feed") { AccountInfo.getUserInfo() != null && server.requests("widget/discovery").isNotEmpty() }
        settle()
        return home as FragmentActivity
    }

    private fun openMore(home: FragmentActivity): View {
        // The second bottom tab, index 1, opens the More fragment.
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(1)!!.view.performClick()
        settle()
        return fragment<MoreFragment>(home).requireView()
    }

    /** Taps [action] in the profile dialog from the More tab and confirms it. */
    private fun confirmInProfile(home: FragmentActivity, action: Int) {
        openMore(home).findViewById<View>(R.id.cslProfile).performClick()
        settle()
        click(fragment<ProfileDialogFragment>(home).requireView(), app.getString(action))
        // Every profile action goes through the system dialog's confirm button.
        click(fragment<SystemDialogFragment>(home).requireView(), app.getString(com.garnera.res.R.string.text_btn_confirm))
    }

    /**
     * getValue throws if the current account's number is not a user on the server.
     */
    private fun me(): User = synchronized(state) { state.users.getValue(AccountInfo.getUserInfo()!!.userNumber) }

    /**
     * Takes the first fragment of type T in the activity and throws if there is none.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity).filterIsInstance<T>().first()

    private inline fun <reified T : View> find(root: View): T = views(root).filterIsInstance<T>().first()
}
