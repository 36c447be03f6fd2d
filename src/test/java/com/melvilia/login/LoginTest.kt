package com.melvilia.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountInfo
import com.melvilia.ala.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Job J39: a guest starts signed in by the server; LINE sign-in through its stand-in, cancelled or not. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestApp.server
    private lateinit var home: Activity

    @Before
    fun start() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        home = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).last()
        waitFor("guest sign-in") { AccountInfo.userInfo != null }
    }

    @Test
    fun guestIsSignedInAndTheMoreTabShowsTheAccount() {
        val guest = synchronized(server.state) { server.state.user(AccountInfo.userNumber)!! }
        assertTrue(guest.isGuest)
        val pager = home.findViewById<ViewPager2>(com.melvilia.ala.R.id.viewPager)
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        waitFor("More tab") { home.findViewById<TextView?>(com.melvilia.ala.R.id.tvNickname)?.text == guest.nickname }
        assertEquals(View.VISIBLE, home.findViewById<View>(com.melvilia.ala.R.id.groupGuest).visibility)
    }

    @Test
    fun cancelledLineSignInLeavesTheGuestSignedOut() {
        val lineLogins = server.requests("login/line").size
        val login = signInPage()
        login.findViewById<View>(R.id.btnLine).performClick()
        val lineLogin = shadowOf(login).nextStartedActivityForResult
        // The LINE stand-in reads a result without its extras as cancelled.
        shadowOf(login).receiveResult(lineLogin.intent, Activity.RESULT_CANCELED, Intent())
        waitFor("cancel toast") { ShadowToast.getTextOfLatestToast() == app.getString(com.garnera.res.R.string.text_cancel) }
        assertEquals(lineLogins, server.requests("login/line").size)
        assertFalse(AccountInfo.isRegisteredUser())
        assertFalse(login.isFinishing)
    }

    @Test
    fun lineSignInRegistersTheGuestAndClosesTheSignInPage() {
        val login = signInPage()
        login.findViewById<View>(R.id.btnLine).performClick()
        val lineLogin = shadowOf(login).nextStartedActivityForResult
        val answer = Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U123").putExtra("access_token", "line-token")
        shadowOf(login).receiveResult(lineLogin.intent, Activity.RESULT_OK, answer)
        waitFor("signed in") { login.isFinishing }
        assertTrue(AccountInfo.isRegisteredUser())
        val user = synchronized(server.state) { server.state.user(AccountInfo.userNumber)!! }
        assertEquals("U123", user.logins["line"])
        assertEquals(user.accountId, AccountInfo.accountId)
    }

    private fun signInPage() = open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/login/signIn")).setPackage(app.packageName))
        .filterIsInstance<LoginActivity>().last()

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
