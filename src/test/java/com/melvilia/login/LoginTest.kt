/*
 * Runs the app's sign-in flows under Robolectric against the test server and checks both the
 * screens and the server's stored users. Before each test the home screen is launched and the test
 * waits until AccountInfo holds a user. Each test then opens the sign-in page through its link and
 * answers the sign-in screen that a button starts with a prepared result intent. Server state is
 * read inside synchronized(server.state), the same lock the tests take around every read of it.
 * Screens a test opens are closed after it.
 */
package com.melvilia.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountInfo
import com.google.android.gms.common.api.Status
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.screens
import com.melvilia.ala.settle
import com.melvilia.ala.texts
import com.melvilia.ala.ui.h5.H5Activity
import com.melvilia.ala.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job J39: a guest starts signed in by the server; LINE sign-in through its stand-in, cancelled or not; Google's cancelled. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so each use reads TestApp.server at that moment rather than a value captured when
     * the test object was made.
     */
    private val server get() = TestApp.server
    /**
     * Set in start before every test; the first screen, whose pager holds the More tab.
     */
    private lateinit var home: Activity

    @Before
    fun start() {
        failOnCrash()
        home = launch()
        // Tests read AccountInfo.userNumber and open the sign-in page, so the guest must be in
        // AccountInfo before any test body runs.
        waitFor("guest sign-in") { AccountInfo.userInfo != null }
    }

    @After
    fun close() = closeScreens()

    @Test
    fun guestIsSignedInAndTheMoreTabShowsTheAccount() {
        val guest = synchronized(server.state) { server.state.user(AccountInfo.userNumber)!! }
        assertTrue(guest.isGuest)
        val pager = home.findViewById<ViewPager2>(com.melvilia.ala.R.id.viewPager)
        // The pager's last page is the More tab: with 5 pages the index is 4. No smooth scroll, so
        // the page is set at once.
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        waitFor("More tab") { home.findViewById<TextView?>(com.melvilia.ala.R.id.tvNickname)?.text == guest.nickname }
        assertEquals(View.VISIBLE, home.findViewById<View>(com.melvilia.ala.R.id.groupGuest).visibility)
    }

    @Test
    fun cancelledLineOrGoogleSignInLeavesTheGuestSignedOut() {
        // Counted before any attempt, so the final comparison covers only the two cancelled
        // attempts, which must add no login requests.
        val logins = server.requests("login/line").size + server.requests("login/google").size
        val login = signInPage()
        // The LINE stand-in reads a result without its extras as cancelled; Google's sign-in screen answers a cancel with its status.
        val cancels = mapOf(R.id.btnLine to Intent(), R.id.btnGoogle to Intent().putExtra("googleSignInStatus", Status(12501)))
        for ((button, answer) in cancels) {
            // Cleared per button, so the wait sees this attempt's cancel toast and not the one
            // left by the previous button.
            ShadowToast.reset()
            login.findViewById<View>(button).performClick()
            // Takes the request the button just started; receiveResult matches the answer to it by
            // its intent.
            val signIn = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, answer)
            waitFor("cancel toast") { ShadowToast.getTextOfLatestToast() == app.getString(com.garnera.res.R.string.text_cancel) }
        }
        assertEquals(logins, server.requests("login/line").size + server.requests("login/google").size)
        assertFalse(AccountInfo.isRegisteredUser())
        // A cancel leaves the page open, so the user can still pick another way to sign in.
        assertFalse(login.isFinishing)
    }

    @Test
    fun lineSignInRegistersTheGuestAndClosesTheSignInPage() {
        val login = signInPage()
        login.findViewById<View>(R.id.btnLine).performClick()
        val lineLogin = shadowOf(login).nextStartedActivityForResult
        // The extras the page reads as a successful LINE answer; the user id is later expected
        // under the user's line login.
        val answer = Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U123").putExtra("access_token", "line-token")
        shadowOf(login).receiveResult(lineLogin.intent, Activity.RESULT_OK, answer)
        waitFor("signed in") { login.isFinishing }
        assertTrue(AccountInfo.isRegisteredUser())
        val user = synchronized(server.state) { server.state.user(AccountInfo.userNumber)!! }
        assertEquals("U123", user.logins["line"])
        assertEquals(user.accountId, AccountInfo.accountId)
    }

    @Test
    fun aGuestSigningInToAnExistingAccountSwitchesToItOnContinue() {
        // Ann already holds LINE id U999, so the guest's sign-in with it meets an existing account
        // and the page asks before switching.
        val ann = synchronized(server.state) { server.state.addUser("Ann").also { it.logins["line"] = "U999" } }
        val login = signInPage()
        login.findViewById<View>(R.id.btnLine).performClick()
        val answer = Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U999").putExtra("access_token", "line-token")
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
        waitFor("the switch dialog") { login.supportFragmentManager.fragments.any { it is ConfirmLoginDialogFragment } }
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<ConfirmLoginDialogFragment>().single().requireView()
        assertTrue(texts(dialog).toString(), app.getString(com.garnera.res.R.string.text_bind_new_account) in texts(dialog))
        click(dialog, app.getString(com.garnera.res.R.string.text_continue_login))
        // Both must hold: AccountInfo now carries Ann's number and the sign-in page is closing.
        waitFor("signed in as Ann") { AccountInfo.userNumber == ann.userNumber && login.isFinishing }
    }

    @Test
    fun aRotationWhileTheSwitchDialogShowsClosesItAndLeavesTheSignInPage() {
        synchronized(server.state) { server.state.addUser("Ann").logins["line"] = "U998" }
        val login = signInPage()
        login.findViewById<View>(R.id.btnLine).performClick()
        val answer = Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U998").putExtra("access_token", "line-token")
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
        waitFor("the switch dialog") { login.supportFragmentManager.fragments.any { it is ConfirmLoginDialogFragment } }
        // Recreating the last screen, the sign-in page, rebuilds it as a rotation would, dialog
        // included.
        val rotated = screens.last().recreate().get() as LoginActivity
        settle()
        // The rebuilt dialog could report no choice: it closes, and the page's sign-in buttons stay.
        assertTrue(rotated.supportFragmentManager.fragments.none { it is ConfirmLoginDialogFragment })
        assertEquals(View.VISIBLE, rotated.findViewById<View>(R.id.btnLine).visibility)
    }

    @Test
    fun signInPageShowsTheAgreementWhosePrivacyLinkOpensItsPage() {
        val agreement = signInPage().findViewById<TextView>(R.id.tvAgreement)
        assertTrue(agreement.text.toString(), agreement.text.contains(app.getString(com.garnera.res.R.string.sign_tips_agreement_p2)))
        (agreement.text as Spanned).getSpans(0, agreement.length(), ClickableSpan::class.java).first().onClick(agreement)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/private.html"))
    }

    /**
     * The cast fails the test if the link opens any screen other than the sign-in page.
     */
    private fun signInPage() = link("login/signIn") as LoginActivity
}
