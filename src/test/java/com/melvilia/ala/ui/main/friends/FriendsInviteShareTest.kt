package com.melvilia.ala.ui.main.friends

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountInfo
import app.common2.fromJson
import com.belrovio.account.UserInfo
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.ui.invite.InviteActivity
import com.melvilia.ala.ui.invite.InviteRewardsDialogFragment
import com.melvilia.ala.ui.pet.dialog.ShareDialogFragment
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.User
import java.util.concurrent.TimeUnit

/** Jobs J22-J24: friends (request sent, accepted, listed), the invite link and its reward, the share sheet. */
@RunWith(RobolectricTestRunner::class)
class FriendsInviteShareTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestApp.server
    private val state get() = server.state
    private lateinit var me: User

    /** A returning signed-in (non-guest) user: friends and invites are for registered accounts. */
    @Before
    fun signIn() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        val json = synchronized(state) {
            me = state.addUser("Mia")
            Moshi.Builder().build().adapter(Any::class.java).toJson(state.userJson(me, state.tokenFor(me)))
        }
        AccountInfo.saveUserInfo(json.fromJson<UserInfo>())
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Test
    fun friendRequestIsSentFromTheSearch() {
        val bea = synchronized(state) { state.addUser("Bea") }
        val friends = link<FriendsActivity>("app/friends")
        friends.findViewById<View>(R.id.llAddFriends).performClick()
        settle()
        val search = fragment(friends, NewSearchUserDialogFragment::class.java.name).requireView()
        search.findViewById<EditText>(R.id.etContent).apply { setText(bea.accountId) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rcv)
        waitFor("search result") { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.tvAgree).performClick()
        waitFor("friends/add") { synchronized(state) { me.userNumber in bea.requests } }
    }

    @Test
    fun friendRequestIsAcceptedAndListed() {
        val bea = synchronized(state) { state.addUser("Bea").also { me.requests += it.userNumber } }
        val friends = link<FriendsActivity>("app/friends")
        val list = friends.findViewById<RecyclerView>(R.id.rcvFriends)
        waitFor("request row") { texts(list).contains("Bea") }
        list.findViewById<View>(R.id.tvAgree).performClick()
        waitFor("accepted") { synchronized(state) { bea.userNumber in me.friends } }
        waitFor("listed") { list.findViewById<View?>(R.id.tvAgree) == null && texts(list).contains("Bea") }
        assertEquals("accept", server.requests("friends/handle-request").last().bodyMap["handleType"])
    }

    @Test
    fun inviteLinkIsSharedAndTheRewardIsReceived() {
        val invite = link<InviteActivity>("app/invite")
        waitFor("invite info") { invite.findViewById<TextView>(R.id.tvCount).text.endsWith(": 0") }
        invite.findViewById<View>(R.id.tvInvite).performClick()
        settle()
        val sheet = fragment(invite, ShareDialogFragment::class.java.name).requireView()
        sheet.findViewById<View>(com.belrovio.share.R.id.llCopy).performClick()
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("inviteUserNumber=${me.userNumber}"))
        // A friend joins with the link; the next time the app opens, the reward is received.
        val coins = synchronized(state) {
            state.addUser("Ned").also { me.invitees[it.userNumber] = false }
            me.coins
        }
        val home = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).last() as FragmentActivity
        waitFor("rewards dialog") { home.supportFragmentManager.findFragmentByTag(InviteRewardsDialogFragment::class.java.name) != null }
        assertEquals(coins + state.inviteRewardCoins, synchronized(state) { me.coins })
    }

    @Test
    fun shareSheetOffersItsPlatformsAndMoreOpensTheChooser() {
        val invite = link<InviteActivity>("app/invite")
        invite.findViewById<View>(R.id.tvInvite).performClick()
        settle()
        val sheet = fragment(invite, ShareDialogFragment::class.java.name).requireView()
        for (id in listOf(com.belrovio.share.R.id.llCopy, com.belrovio.share.R.id.llLine, com.belrovio.share.R.id.llFacebook,
            com.belrovio.share.R.id.llIns, com.belrovio.share.R.id.llMore)) {
            assertEquals(View.VISIBLE, sheet.findViewById<View>(id).visibility)
        }
        sheet.findViewById<View>(com.belrovio.share.R.id.llMore).performClick()
        val chooser = shadowOf(invite).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("inviteUserNumber=${me.userNumber}"))
    }

    private fun fragment(activity: FragmentActivity, tag: String): Fragment =
        activity.supportFragmentManager.fragments.asSequence()
            .flatMap { sequenceOf(it) + it.childFragmentManager.fragments }
            .first { it.tag == tag }

    /** Opens an ala:// link as the system would; returns the page of type [T] that it reached. */
    private inline fun <reified T : Activity> link(path: String): T =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/$path")).setPackage(app.packageName)).filterIsInstance<T>().last()

    /** Opens [first] as the system would and follows the activities it starts; returns them in order. */
    private fun open(first: Intent): List<Activity> {
        var intent: Intent? = first
        val opened = mutableListOf<Activity>()
        while (intent != null && opened.size < 10) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            val component = intent.component ?: android.content.ComponentName(info!!.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<Activity>
            opened += Robolectric.buildActivity(cls, intent.setComponent(component)).setup().get()
            settle()
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(opened.last()).nextStartedActivity
        }
        return opened
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
