/*
 * Follows a new user who opens an invite link before the app's first start. The link starts the
 * app, which signs in as a guest and then shows a friend request naming the inviter. Accepting the
 * request asks for a real sign-in. The LINE button's activity result is answered with a success
 * payload, and the test waits until the inviter's friend list on the server contains the new
 * account.
 */
package com.melvilia.ala.ui.main.friends

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.account.AccountInfo
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.link
import com.melvilia.ala.texts
import com.melvilia.ala.waitFor
import com.melvilia.login.LoginDialogFragment
import com.melvilia.login.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job J23 for a new user: the invite link opens the app before its first start; after the guest sign-in it asks to befriend the inviter. */
@RunWith(RobolectricTestRunner::class)
class FirstStartInviteTest {
    /**
     * A getter over the current test server's state.
     */
    private val state get() = TestApp.server.state

    @After
    fun close() = closeScreens()

    @Test
    fun inviteLinkBeforeTheFirstStartMakesFriendsAfterSignIn() {
        // Crash checking is turned on inside the test, since the class has no @Before.
        failOnCrash()
        val mia = synchronized(state) { state.addUser("Mia") }
        // The invite code is the inviter's userNumber, and the link is the first thing that starts
        // the app.
        val home = link("app/inviteFriend?inviteCode=${mia.userNumber}&inviteType=friends") as FragmentActivity
        waitFor("friend request") { fragments(home).any { it is AddFriendRequestDialogFragment } }
        val request = fragments(home).filterIsInstance<AddFriendRequestDialogFragment>().single().requireView()
        assertTrue(texts(request).toString(), "Mia" in texts(request))
        click(request, app.getString(com.melvilia.ala.R.string.text_accept))
        // Accepting asks the guest to sign in; LINE's stand-in answers a sign-in.
        fragments(home).filterIsInstance<LoginDialogFragment>().single().requireView().findViewById<View>(R.id.btnLine).performClick()
        // The LINE login started for a result is answered with RESULT_OK and a SUCCESS response
        // code, a user ID and a token.
        val line = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(line.intent, Activity.RESULT_OK, Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U77").putExtra("access_token", "line-token"))
        // Reads Mia's friend list under the lock until it holds the account number the app signed
        // in with.
        waitFor("friends") { synchronized(state) { AccountInfo.userNumber in mia.friends } }
    }
}
