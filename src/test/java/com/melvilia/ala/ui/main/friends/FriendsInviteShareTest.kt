/*
 * Checks friends, invites and sharing against the stub server, with every test starting from a
 * signed-in user and a launched home screen. Users and their request, friend and invitee lists
 * live in the server state, which is read or changed under its lock. The app is driven through
 * links, taps and data pushes handed straight to the messaging service. The invite test switches
 * accounts midway: it keeps the first account's saved info, signs in a second user to follow the
 * invite link, then restores the first so the next launch receives the reward.
 */
package com.melvilia.ala.ui.main.friends

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountInfo
import com.belrovio.push.PushFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.waitFor
import com.melvilia.ala.ui.invite.InviteActivity
import com.melvilia.ala.ui.invite.InviteRewardsDialogFragment
import com.melvilia.ala.ui.pet.dialog.ShareDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.User

/** Jobs J22-J24: friends (request sent, accepted, listed), the invite link and its reward, the share sheet. */
@RunWith(RobolectricTestRunner::class)
class FriendsInviteShareTest {
    private val server get() = TestApp.server
    private val state get() = server.state
    /**
     * Set by start() before every test. The tests read its user number and its lists on the
     * server.
     */
    private lateinit var me: User

    /** A returning signed-in (non-guest) user: friends and invites are for registered accounts. */
    @Before
    fun start() {
        failOnCrash()
        me = signIn("Mia")
        launch()
    }

    @After
    fun close() = closeScreens()

    @Test
    fun friendRequestIsSentFromTheSearch() {
        // The user to find is added to the server before the search.
        val bea = synchronized(state) { state.addUser("Bea") }
        val friends = link("app/friends") as FriendsActivity
        friends.findViewById<View>(R.id.llAddFriends).performClick()
        settle()
        val search = fragment(friends, NewSearchUserDialogFragment::class.java.name).requireView()
        // The search is started as the keyboard's search action would start it, with the other
        // user's account id as the query.
        search.findViewById<EditText>(R.id.etContent).apply { setText(bea.accountId) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rcv)
        waitFor("search result") { list.childCount > 0 }
        // tvAgree in the first result row sends the request. It counts as arrived once the
        // searching user's number is among the other user's requests.
        list.getChildAt(0).findViewById<View>(R.id.tvAgree).performClick()
        waitFor("friends/add") { synchronized(state) { me.userNumber in bea.requests } }
    }

    @Test
    fun friendRequestIsAcceptedAndListed() {
        // The request is incoming here: the other user's number goes into the signed-in user's own
        // requests, so the friends screen shows a row to accept.
        val bea = synchronized(state) { state.addUser("Bea").also { me.requests += it.userNumber } }
        val friends = link("app/friends") as FriendsActivity
        val list = friends.findViewById<RecyclerView>(R.id.rcvFriends)
        waitFor("request row") { texts(list).contains("Bea") }
        list.findViewById<View>(R.id.tvAgree).performClick()
        waitFor("accepted") { synchronized(state) { bea.userNumber in me.friends } }
        // Listed means the accept button is gone while the name stays, so the row changed from a
        // request into a friend.
        waitFor("listed") { list.findViewById<View?>(R.id.tvAgree) == null && texts(list).contains("Bea") }
        // The last handle-request call must carry handleType "accept".
        assertEquals("accept", server.requests("friends/handle-request").last().bodyMap["handleType"])
    }

    @Test
    fun aRequestPushReloadsTheRequestsNoMoreOftenAfterAnAccept() {
        synchronized(state) { me.requests += state.addUser("Bea").userNumber }
        val friends = link("app/friends") as FriendsActivity
        val list = friends.findViewById<RecyclerView>(R.id.rcvFriends)
        waitFor("request row") { texts(list).contains("Bea") }
        // The number of request reloads one push causes is taken before the accept and again after
        // it. Equal counts mean an accept does not make a push reload the requests more times.
        val loads = requestLoadsOnPush()
        list.findViewById<View>(R.id.tvAgree).performClick()
        waitFor("listed") { list.findViewById<View?>(R.id.tvAgree) == null && texts(list).contains("Bea") }
        assertEquals(loads, requestLoadsOnPush())
    }

    @Test
    fun inviteLinkIsSharedAndTheRewardIsReceived() {
        val invite = link("app/invite") as InviteActivity
        // The invite count label ends in ": 0" once the invite info has loaded for a user with no
        // invitees yet.
        waitFor("invite info") { invite.findViewById<TextView>(R.id.tvCount).text.endsWith(": 0") }
        invite.findViewById<View>(R.id.tvInvite).performClick()
        settle()
        val sheet = fragment(invite, ShareDialogFragment::class.java.name).requireView()
        // llCopy puts the invite link on the clipboard, and the link must carry the signed-in
        // user's number as inviteUserNumber.
        sheet.findViewById<View>(com.belrovio.share.R.id.llCopy).performClick()
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("inviteUserNumber=${me.userNumber}"))
        // A friend opens the app with the invite (the shared page hands it on as the app's invite link); the server credits Mia.
        val mine = AccountInfo.userInfo
        val ned = signIn("Ned")
        // The invite link names the inviter by user number, and the server records the new user
        // among the inviter's invitees.
        link("app/inviteFriend?inviteCode=${me.userNumber}&inviteType=friends")
        waitFor("invite/distribute_reward") { synchronized(state) { ned.userNumber in me.invitees } }
        closeScreens()
        // The next time Mia opens the app, the reward is received.
        AccountInfo.saveUserInfo(mine)
        // Coins are read before launch, so exactly inviteRewardCoins more once the rewards dialog
        // shows is the reward alone.
        val coins = synchronized(state) { me.coins }
        val home = launch() as FragmentActivity
        waitFor("rewards dialog") { home.supportFragmentManager.findFragmentByTag(InviteRewardsDialogFragment::class.java.name) != null }
        assertEquals(coins + state.inviteRewardCoins, synchronized(state) { me.coins })
    }

    @Test
    fun shareSheetOffersItsPlatformsAndMoreOpensTheChooser() {
        val invite = link("app/invite") as InviteActivity
        invite.findViewById<View>(R.id.tvInvite).performClick()
        settle()
        val sheet = fragment(invite, ShareDialogFragment::class.java.name).requireView()
        // All five share targets must be visible.
        for (id in listOf(com.belrovio.share.R.id.llCopy, com.belrovio.share.R.id.llLine, com.belrovio.share.R.id.llFacebook,
            com.belrovio.share.R.id.llIns, com.belrovio.share.R.id.llMore)) {
            assertEquals(View.VISIBLE, sheet.findViewById<View>(id).visibility)
        }
        sheet.findViewById<View>(com.belrovio.share.R.id.llMore).performClick()
        // More starts a system chooser that wraps the share intent, whose text carries the invite
        // link with the user's number.
        val chooser = shadowOf(invite).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("inviteUserNumber=${me.userNumber}"))
    }

    /** How often the friend requests are fetched after the push the server sends on a new request. */
    private fun requestLoadsOnPush(): Int {
        // Requests are counted on the server, so the result is how many friends/requests calls
        // arrived after the push.
        val before = server.requests("friends/requests").size
        // The data-only message goes straight to a service built by Robolectric, with no real
        // messaging connection.
        val message = RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "rtMessage", "action" to "applyFriends")).build()
        Robolectric.setupService(PushFirebaseMessagingService::class.java).onMessageReceived(message)
        // At least one reload is waited for, then settle() lets any further ones finish before
        // counting. A push that reloads twice returns 2.
        waitFor("the requests reloaded") { server.requests("friends/requests").size > before }
        settle()
        return server.requests("friends/requests").size - before
    }

    /**
     * The first fragment with the tag. first() throws when no fragment has it.
     */
    private fun fragment(activity: FragmentActivity, tag: String): Fragment = fragments(activity).first { it.tag == tag }
}
