/*
 * Opens the pet home through its ARouter route for a signed-in user and checks what it shows and
 * where its side menu leads. The first test puts an enterList entry into the server's app config
 * and reloads the config before the route opens, so the entry appears in the entries layout. It
 * also checks that the user's name and ID are shown and that the embedded H5 fragment loaded
 * pet-home.html. The second test taps the side menu rows and reads the started intents. close
 * removes the config entry so later tests do not see it.
 */
package com.melvilia.ala.ui.main

import android.widget.TextView
import app.config.AppViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.loadedUrl
import com.melvilia.ala.open
import com.melvilia.ala.signIn
import com.melvilia.ala.views
import com.melvilia.ala.ui.h5.H5Fragment
import com.melvilia.ala.ui.invite.InviteActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J14: the pet home (/app/main2) as its route opens it, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PetHomeTest {
    /**
     * A getter over the current test server's state.
     */
    private val state get() = TestApp.server.state

    @Before
    fun crashFails() = failOnCrash()

    @After
    fun close() {
        // The entry is removed under the lock before screens close, so other tests load a config
        // without it.
        synchronized(state) { state.appConfig.remove("enterList") }
        closeScreens()
    }

    @Test
    fun routeOpensThePetHomeWithTheUsersDataAndTheServersEntries() {
        val user = signIn("Nora")
        // enterList is keyed by locale, and here holds one en_US entry with a title and a link.
        synchronized(state) { state.appConfig["enterList"] = mapOf("en_US" to listOf(mapOf("leftTitle" to "Pet shop", "clickAction" to "ala://com.melvilia.ala/app/myWidgets"))) }
        // The config is reloaded before navigation so the new entry is already in memory when the
        // screen reads it.
        runBlocking { AppViewModel.loadAppConfigInfo(true) }
        ARouter.getInstance().build("/app/main2").navigation(app)
        val home = open(shadowOf(app).nextStartedActivity) as PetHomeActivity
        assertEquals(user.nickname, home.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals(user.accountId, home.findViewById<TextView>(R.id.tvID).text.toString())
        val entries = views(home.binding.sllEnterLayout).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(entries.toString(), "Pet shop" in entries)
        assertTrue(home.getH5Fragment() is H5Fragment)
        // The H5 page must be pet-home.html followed by a query string.
        assertTrue(loadedUrl(home).startsWith("${TestApp.server.baseUrl}files/h5/pet-home.html?"))
    }

    @Test
    fun sideMenuEntriesOpenTheirScreens() {
        signIn()
        ARouter.getInstance().build("/app/main2").navigation(app)
        val home = open(shadowOf(app).nextStartedActivity) as PetHomeActivity
        // Taps a label in the side menu and returns the intent that was started, looking on the
        // application and then on the activity.
        fun tap(label: Int) = click(home.binding.menuFrame, app.getString(label)).let { shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, tap(R.string.text_widgets)?.component?.className)
        assertEquals(InviteActivity::class.java.name, tap(R.string.text_set_invite)?.component?.className)
        // The guide row's screen is launched, and its loaded URL must point at guide.html.
        assertTrue(loadedUrl(open(tap(R.string.text_set_userguide)!!)).startsWith(TestApp.server.baseUrl + "files/h5/guide.html"))
    }
}
